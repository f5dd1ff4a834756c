/*
 * Holds the category list that Gson fills from the JSON field "data"; getCategories returns null
 * until a response or the setter supplies a list.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryList {
    @SerializedName("data")
    @Expose
    private ArrayList<CategoryListObject> categories = null;

    public ArrayList<CategoryListObject> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryListObject> categories) {
        this.categories = categories;
    }
}
