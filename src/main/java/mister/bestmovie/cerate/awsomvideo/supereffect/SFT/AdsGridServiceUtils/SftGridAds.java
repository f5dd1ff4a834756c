/*
 * Fetches a list of promoted apps from an ad service, hands it to a listener, and reports the
 * app's first install once. The constructor stores the activity and takes it as listener when it
 * implements OnMitAdsLoad. If the device is online, the constructor also sends both requests
 * straight away through the application-wide Volley queue as form posts. The grid response is
 * parsed into AdsDataGetSet entries kept in this object's list, which is also published as
 * AdsDataGetSet's static list. showAd then passes the list on, reading the listener field only at
 * that point, so a listener set after construction still receives it.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.SFT.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Constant;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.EffectVideoApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SftGridAds {

    /**
     * Receives the parsed entries; a network error only logs, so no call follows it.
     */
    public interface OnMitAdsLoad {
        void onMitGridLoading(ArrayList<AdsDataGetSet> arrAdData);
    }

    /**
     * Filled by the single grid request sent from the constructor; the same object becomes
     * AdsDataGetSet's static list.
     */
    private ArrayList<AdsDataGetSet> arrAdData;
    public OnMitAdsLoad onMitAdsLoad;
    /**
     * Key for the first-install flag, kept in a preferences file named after the package rather
     * than in the default preferences.
     */
    private static String INSTALL_PREF = "install_pref";
    Activity mContext;

    private String success = null;

    public SftGridAds(Activity mContext) {
        this.mContext = mContext;
        arrAdData = new ArrayList<>();
        setListener(onMitAdsLoad);
        // An activity that implements the callback becomes the listener; otherwise the field stays
        // null until setListener is called.
        if (mContext instanceof OnMitAdsLoad) {
            onMitAdsLoad = (OnMitAdsLoad) mContext;
        }

        // Offline, no request is made and the install flag is left unset, so the first install is
        // reported on the next online construction.
        if (Utils.isConnectingToInternet(mContext)) {
            setAdsGridContent();
        }
    }

    public void setListener(OnMitAdsLoad listener) {
        this.onMitAdsLoad = listener;
    }

    private void setAdsGridContent() {
        // checkNewInstall returns false only the first time, so the install request goes out once.
        // The flag is set before the request, so a failed request is not retried. The grid data
        // is asked for on every construction.
        if (!checkNewInstall()) {
            updateDownloadCounter();
        }
        getAdData();
    }

    // Returns whether the install flag was already set; sets it on first call.
    private boolean checkNewInstall() {
        SharedPreferences prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data reads false here.
        boolean newInstall = prefs.getBoolean(INSTALL_PREF, false);
        if (!newInstall) {
            prefs.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return newInstall;
    }

    private void showAd() {
        // Passes the list on only when the last parsed status was exactly "true" and at least one
        // entry was added; an empty data array or any other status gives no callback.
        boolean isRequest = "true".equals(success) && arrAdData.size() > 0;
        if (isRequest && arrAdData != null) {
            onMitAdsLoad.onMitGridLoading(arrAdData);
        }
    }

    private void getAdData() {
        try {
            // Posts accountname, a fixed record count of 12 and the package name as form fields,
            // to SftAdsService's result followed by the list path.
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Utils.loadMakSekure.SftAdsService() + AdsStaticData.app_list, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    setGridAdsResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; success stays null and showAd is never reached.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("accountname", Constant.account_name);
                    map.put("records", "12");
                    map.put("packagename", mContext.getPackageName());
                    return map;
                }

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };
            // Volley sends the request later and calls onResponse on its delivery thread; the
            // catch covers only building and queueing it.
            EffectVideoApplication.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGridAdsResponse(String jsonDataResponse) {
        try {
            JSONObject jsonObject = new JSONObject(jsonDataResponse);
            // getString throws when this key is missing, which skips the loop but still reaches
            // showAd with success unchanged.
            success = jsonObject.getString("supereffect");

            if (success.equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Every field read below is required; a missing one throws and ends the loop, but
                // entries parsed before it stay in the list and can still be delivered.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject productObject = jsonArray.getJSONObject(i);
                    String appName = productObject.getString("name");
                    String packageName = productObject.getString("packagename");
                    String appIcon = productObject.getString("image");
                    String bannerImage = productObject.getString("bannerimage");
                    String review = productObject.getString("review");
                    String installApp = productObject.getString("installapp");
                    String desc = productObject.getString("desc");

                    AdsDataGetSet adsData = new AdsDataGetSet();

                    adsData.setApp_name(appName);
                    adsData.setPackage_name(packageName);
                    adsData.setApp_icon(appIcon);
                    adsData.setBannerimage(bannerImage);
                    adsData.setRate(review);
                    adsData.setDownload(installApp);
                    adsData.setDiscripyion(desc);


                    arrAdData.add(adsData);
                    // Stores this same list object, not a copy; repeating the call for each item
                    // changes nothing after the first.
                    AdsDataGetSet.setArrAdData(arrAdData);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("aaaaa error", String.valueOf(e));
        }
        // Runs after both a good parse and a JSON failure, so showAd decides from whatever state
        // parsing reached.
        showAd();
    }

    private void updateDownloadCounter() {
        try {
            // Sends only the package name; the response and any error are ignored, so a failed
            // report is lost.
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Utils.loadMakSekure.SftAdsService() + AdsStaticData.app_install, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("packagename", mContext.getPackageName());
                    return map;
                }

                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }
            };
            EffectVideoApplication.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
