package mister.bestmovie.cerate.awsomvideo.supereffect.Services;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the backend's base URL, built on first use and shared afterwards.
 */
public class VideoStatusClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Utils.loadMakSekure.LoadBaseURL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
