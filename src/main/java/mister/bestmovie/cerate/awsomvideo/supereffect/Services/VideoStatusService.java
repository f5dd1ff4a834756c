package mister.bestmovie.cerate.awsomvideo.supereffect.Services;

import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.Model.CategoryList;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VideoStatusService {

    /**
     * id fills the path segment, and device_id goes in the query string rather than the body.
     */
    @POST("videos/{id}/created")
    Call<ResponseBody> videoCreated(@Path("id") String id, @Query("device_id") String deviceId);

    @POST("api/video_of_day")
    Call<ResponseData<List<EffectClass>>> getVideoOftheDay();

    /**
     * The response JSON is read into CategoryList, which takes its list from the "data" key.
     */
    @GET("api/category_list")
    Call<CategoryList> getcategoryList();

    /**
     * The fields are form-encoded, and Retrofit leaves a field with a null value out of the body.
     * offset is the number of list rows already shown; null asks for the first page.
     */
    @FormUrlEncoded
    @POST("api/get_category_filter")
    Call<ResponseData<List<EffectClass>>> getEffectsList(@Field("filter_type") String filter_type, @Field("category_id") String category_id, @Field("offset") String offset);

    @FormUrlEncoded
    @POST("api/view_video")
    Call<ResponseBody> sendViewcounter(@Field("file_id") String file_id);

    @FormUrlEncoded
    @POST("api/download_video")
    Call<ResponseBody> senddownloadcounter(@Field("file_id") String file_id);

}
