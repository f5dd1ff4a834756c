// Stand-in for Android-HttpDownloadManager's DownloadManager (com.coolerfall.download):
// downloads each added request over HTTP on a thread pool into its destination file, with
// retries; callbacks run on the main thread and stop once the id is cancelled.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/**
 * Runs each added request on a fixed thread pool, three threads unless the builder sets another
 * size: it opens the URL through the given downloader and streams the body into the destination
 * file. After an HTTP error or IOException it tries again, up to retryTime more times. Every
 * callback is posted to the main looper and dropped once the id has left the running set, so
 * cancel and release silence a download. The success and failure callbacks remove the id when they
 * run.
 */
public class DownloadManager {
    private final OkHttpDownloader downloader;
    private final ExecutorService pool;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Set<Integer> running = ConcurrentHashMap.newKeySet();

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        pool = Executors.newFixedThreadPool(builder.threadPoolSize);
    }

    /** Queues the request and returns its id. */
    public int add(final DownloadRequest request) {
        final int id = lastId.incrementAndGet();
        running.add(id);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(id, request);
            }
        });
        return id;
    }

    /** Stops the download; its callback hears nothing more. */
    public void cancel(int id) {
        running.remove(id);
    }

    public void release() {
        running.clear();
        pool.shutdownNow();
    }

    private void download(final int id, final DownloadRequest request) {
        final DownloadCallback callback = request.callback;
        int status = 0;
        String message = "";
        for (int attempt = 0; attempt <= request.retryTime && running.contains(id); attempt++) {
            if (attempt > 0) {
                post(id, new Runnable() {
                    @Override
                    public void run() {
                        callback.onRetry(id);
                    }
                });
                try {
                    Thread.sleep(request.retryIntervalMillis);
                } catch (InterruptedException e) {
                    return; // released
                }
            }
            try (Response response = downloader.open(request.url)) {
                status = response.code();
                if (!response.isSuccessful()) {
                    message = "HTTP " + status + " " + response.message();
                    continue;
                }
                final long total = response.body().contentLength();
                post(id, new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(id, total);
                    }
                });
                File file = new File(request.destinationFilePath);
                long written = 0;
                long lastProgress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (!running.contains(id)) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        written += n;
                        long now = System.currentTimeMillis();
                        if (lastProgress == 0 || now - lastProgress >= request.progressIntervalMillis) {
                            lastProgress = now;
                            final long bytes = written;
                            post(id, new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(id, bytes, total);
                                }
                            });
                        }
                    }
                }
                post(id, new Runnable() {
                    @Override
                    public void run() {
                        running.remove(id);
                        callback.onSuccess(id, request.destinationFilePath);
                    }
                });
                return;
            } catch (IOException e) {
                message = e.toString();
            }
        }
        final int statusCode = status;
        final String errMsg = message;
        post(id, new Runnable() {
            @Override
            public void run() {
                running.remove(id);
                callback.onFailure(id, statusCode, errMsg);
            }
        });
    }

    /** Runs the callback on the main thread unless the id was cancelled meanwhile. */
    private void post(final int id, final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running.contains(id)) {
                    callback.run();
                }
            }
        });
    }

    public static class Builder {
        private OkHttpDownloader downloader;
        private int threadPoolSize = 3;

        /** Not needed by the stand-in. */
        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int size) {
            threadPoolSize = size;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
