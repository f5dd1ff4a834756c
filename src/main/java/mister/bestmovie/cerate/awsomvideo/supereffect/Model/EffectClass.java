/*
 * One class serves three roles. Gson fills it from the backend JSON by the @SerializedName keys,
 * ORMLite keeps it as a row of the effects table, and Parceler wraps it for intent extras between
 * screens. Only databaseId and isFavorited have no JSON key, so their values come from the
 * database or the app, never from the backend. The download and view counts arrive as strings,
 * while width, height and duration are ints.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.parceler.Parcel;

/**
 * One effect template as the backend sends it. Also the favourites table of effectdir.db and the
 * extra handed between screens.
 */
@Parcel
@DatabaseTable(tableName = "effects")
public class EffectClass {

    /**
     * ORMLite generates this id on insert, so it stays null until the object is saved. It is
     * separate from the backend id, which is an ordinary column with no unique constraint.
     */
    @DatabaseField(generatedId = true)
    Integer databaseId;
    @SerializedName("id")
    @Expose
    @DatabaseField
    String id;
    @SerializedName("name")
    @Expose
    @DatabaseField(columnName = "name")
    String name;
    @SerializedName("asset_name")
    @Expose
    @DatabaseField
    String asset_name;
    @SerializedName("image_url")
    @Expose
    @DatabaseField
    String image_url;
    @SerializedName("video_url")
    @Expose
    @DatabaseField
    String video_url;
    @SerializedName("asset_url")
    @Expose
    @DatabaseField
    String asset_url;
    /**
     * Like height and duration, this is 0 when the key is missing from the JSON, because ints
     * default to zero.
     */
    @SerializedName("width")
    @Expose
    @DatabaseField
    int width;
    @SerializedName("height")
    @Expose
    @DatabaseField
    int height;
    @SerializedName("download")
    @Expose
    @DatabaseField
    String download;
    @SerializedName("view")
    @Expose
    @DatabaseField
    String view;
    /**
     * Length of the effect video in seconds.
     */
    @SerializedName("duration")
    @Expose
    @DatabaseField
    int duration;
    /**
     * Local state only. The backend never sends it, it starts as false and it is stored with the
     * row.
     */
    @DatabaseField
    boolean isFavorited;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getAsset_url() {
        return asset_url;
    }

    public void setAsset_url(String asset_url) {
        this.asset_url = asset_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * ORMLite and Parceler as annotated here read the fields directly, so these accessor names do
     * not affect what is stored or parcelled.
     */
    public boolean getIsFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }
}
