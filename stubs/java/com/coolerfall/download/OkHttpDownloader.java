// Stand-in for Android-HttpDownloadManager's OkHttpDownloader (com.coolerfall.download):
// opens the HTTP GET of a download with the given OkHttpClient.
package com.coolerfall.download;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    Response open(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
