/*
 * Holds one promoted app entry as strings, each starting as "" rather than null, plus a static
 * list that any code can read or replace. SftGridAds builds one entry per parsed JSON item and
 * stores its own result list in the static field. Readers of that field therefore see the same
 * list object the loader keeps adding to.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.SFT.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One promoted app entry.
 */
public class AdsDataGetSet {
    /**
     * Static and mutable: it starts empty, and setArrAdData swaps in another list by reference
     * without copying, so later changes to that list show here.
     */
    public static ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();
    String app_name = "";
    String package_name = "";
    String app_icon = "";


    public static ArrayList<AdsDataGetSet> getArrAdData() {
        return arrAdData;
    }

    public static void setArrAdData(ArrayList<AdsDataGetSet> arrAdData) {
        AdsDataGetSet.arrAdData = arrAdData;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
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

    /**
     * Rate and download count are kept as text exactly as received; SftGridAds copies the "review"
     * and "installapp" fields into them.
     */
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
