package mister.bestmovie.cerate.awsomvideo.supereffect.SFT.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One promoted app entry. The accessor names do not match the fields: the app name is kept in
 * type, the package name in link and the icon in image.
 */
public class AdsDataGetSet {
    /**
     * Shared across the process. setArrAdData replaces the reference, so later changes to the
     * passed list show up here.
     */
    public static ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();
    /**
     * Every text field starts as an empty string, so getters return "" rather than null until set.
     */
    String type = "";
    String link = "";
    String image = "";


    public static ArrayList<AdsDataGetSet> getArrAdData() {
        return arrAdData;
    }

    public static void setArrAdData(ArrayList<AdsDataGetSet> arrAdData) {
        AdsDataGetSet.arrAdData = arrAdData;
    }

    public String getApp_name() {
        return type;
    }

    public void setApp_name(String app_name) {
        this.type = app_name;
    }

    public String getPackage_name() {
        return link;
    }

    public void setPackage_name(String package_name) {
        this.link = package_name;
    }

    public String getApp_icon() {
        return image;
    }

    public void setApp_icon(String app_icon) {
        this.image = app_icon;
    }

    String bannerimage = "";

    public String getBannerimage() {
        return bannerimage;
    }

    public void setBannerimage(String bannerimage) {
        this.bannerimage = bannerimage;
    }

    public String getDiscripyion() {
        return discripyion;
    }

    public void setDiscripyion(String discripyion) {
        this.discripyion = discripyion;
    }

    String discripyion = "";

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    String rate = "";
    String download = "";
}
