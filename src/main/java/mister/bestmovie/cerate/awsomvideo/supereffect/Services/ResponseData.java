package mister.bestmovie.cerate.awsomvideo.supereffect.Services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A backend answer whose payload stands under "data".
 */
public class ResponseData<T> {
    @SerializedName("data")
    @Expose
    private T data;

    public T getData() {
        return data;
    }
}
