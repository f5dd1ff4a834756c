/*
 * Gson fills this from one category entry, each key going to the field of the same name. Every
 * value, cid included, is kept as a string, and a key missing from the JSON leaves its field null.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "data" array of api/category_list.
 */
public class CategoryListObject {
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("category_name")
    @Expose
    private String category_name;
    @SerializedName("category_image")
    @Expose
    private String category_image;

    public String getCid() {
        return cid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }
}
