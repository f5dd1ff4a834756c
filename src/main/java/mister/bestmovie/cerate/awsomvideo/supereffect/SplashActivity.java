/*
 * Shows the splash screen. When the device is online, it posts the package name to a server, saves
 * the ad unit IDs it returns in preferences, copies them into static Constant fields, and opens
 * MainActivity after 3 seconds. When offline, it shows a dialog that cannot be cancelled: Cancel
 * closes the app, and Enable opens Wi-Fi settings. After the user returns from settings,
 * connectivity is rechecked 2 seconds later, and if the device is online MainActivity starts 1
 * second after that, without a new ad request. All timing goes through one main-thread Handler,
 * and onDestroy empties its queue.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import khangtran.preferenceshelper.PrefHelper;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Constant;
import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    Handler handler = new Handler();
    Activity mContext;
    /**
     * The status string from the last parsed server response; it stays null until a response has
     * been parsed.
     */
    private String success = null;
    Dialog nointernetdialog;

    /**
     * Runs 2 seconds after the user returns from Wi-Fi settings. If online, MainActivity is
     * scheduled 1 second later. If still offline, the dialog reappears after 1 second, and the
     * user must press Enable again to start another check.
     */
    Runnable checkConnection = new Runnable() {
        @Override
        public void run() {
            if (isConnected(SplashActivity.this)) {
                handler.removeCallbacks(checkConnection);
                if (isConnected(SplashActivity.this)) {
                    startApplication(1000);
                } else {
                    handler.post(mPostInternetConDialog);
                }
            } else {
                handler.postDelayed(mPostInternetConDialog, 1000);
            }
        }
    };

    Runnable startApp = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending copy of this runnable, so a second queued start cannot
            // open MainActivity again.
            handler.removeCallbacks(startApp);
            PassActivity();
        }
    };

    /**
     * The dialog must already exist when this runs; onCreate builds it before anything can post
     * this runnable.
     */
    Runnable mPostInternetConDialog = new Runnable() {
        @Override
        public void run() {
            nointernetdialog.show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Must come before any preference access in setAdsResponse or SetAllAdData.
        PrefHelper.initHelper(this);

        // Must run before mPostInternetConDialog can be posted, because that runnable shows the
        // dialog built here.
        nointernetDialog();

        mContext = this;

        // The ad request and the 3-second timer run in parallel. MainActivity opens when the timer
        // fires, whether or not the response has arrived, and a later response still updates
        // preferences and Constant fields.
        if (isConnected(SplashActivity.this)) {
            getAdsDetail();
            startApplication(3000);
        } else {
            handler.post(mPostInternetConDialog);
        }


    }

    private void startApplication(long time) {
        handler.postDelayed(startApp, time);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the pending start of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Enable button's Wi-Fi settings request. The result code is ignored because
        // connectivity is rechecked instead.
        if (requestCode == Constant.REQ_CODE_SETTING) {
            handler.postDelayed(checkConnection, 2000);
        }
        // A result for request code 255 sends the user straight on to MainActivity.
        if (requestCode == 255) {
            PassActivity();
        }
    }

    /**
     * Returns true only when an active network exists, is connected or connecting, and either the
     * mobile or the Wi-Fi network is connected or connecting. An active network of any other type
     * counts as offline.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (manager != null && activeNetwork != null) {

            if (activeNetwork.isConnectedOrConnecting()) {
                NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobile != null && mobile.isConnectedOrConnecting() || (wifi != null && wifi.isConnectedOrConnecting())) {
                    isAvailable = true;
                }
            }
        }
        return isAvailable;
    }

    public void nointernetDialog() {
        nointernetdialog = new Dialog(SplashActivity.this);
        nointernetdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nointernetdialog.setContentView(R.layout.internet_alert_dialog);
        nointernetdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses and taps outside cannot close the dialog, so the user has to choose Cancel
        // or Enable.
        nointernetdialog.setCancelable(false);

        Button btnCancel = nointernetdialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nointernetdialog.dismiss();
                // Closes the splash screen without ever opening MainActivity.
                finish();
            }
        });

        Button btnEnable = nointernetdialog.findViewById(R.id.btn_enable);
        btnEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nointernetdialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // The result comes back in onActivityResult under REQ_CODE_SETTING.
                startActivityForResult(intent, Constant.REQ_CODE_SETTING);
            }
        });
    }

    // FOR SERVER
    private void getAdsDetail() {
        try {
            // Sends a form-encoded POST with a single packagename field to the address returned by
            // SftAdsService plus "api/adddetail".
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Utils.loadMakSekure.SftAdsService() + "api/adddetail", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    setAdsResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                    // On a network or server error, the IDs saved earlier are loaded instead, or
                    // "0" for any ID never saved.
                    SetAllAdData();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("packagename", getPackageName());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };
            // Added to the application-wide Volley queue, which delivers both callbacks on the
            // main thread.
            EffectVideoApplication.getInstance().addToRequestQueue(strReq);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setAdsResponse(String mainResponse) {
        try {
            // The expected response has a status string and, when that status is "true", a data
            // object with the eight keys read below. A missing key throws JSONException, and the
            // catch then falls back to stored values; IDs saved before the failing key stay saved.
            JSONObject response = new JSONObject(mainResponse);
            success = response.getString("status");

            if (success.equals("true")) {
                JSONObject jsonobj = response.getJSONObject("data");

                // Each ID is written only when it differs from the stored value, with "0" meaning
                // nothing stored yet. Example: stored "0" and server "abc" saves "abc"; a later
                // "abc" writes nothing.
                if (!PrefHelper.getStringVal(Constant.PREF_ADMOB_BANNER_ID, "0").equals(jsonobj.getString("m_banner_id"))) {
                    PrefHelper.setVal(Constant.PREF_ADMOB_BANNER_ID, jsonobj.getString("m_banner_id"));
                }
                if (!PrefHelper.getStringVal(Constant.PREF_ADMOB_INTERSTILE_ID, "0").equals(jsonobj.getString("m_interstitial_id"))) {
                    PrefHelper.setVal(Constant.PREF_ADMOB_INTERSTILE_ID, jsonobj.getString("m_interstitial_id"));
                }
                if (!PrefHelper.getStringVal(Constant.PREF_ADMOB_NATIVE_ID, "0").equals(jsonobj.getString("m_native"))) {
                    PrefHelper.setVal(Constant.PREF_ADMOB_NATIVE_ID, jsonobj.getString("m_native"));
                }

                if (!PrefHelper.getStringVal(Constant.PREF_ADMOB_REWARD_VIDEO, "0").equals(jsonobj.getString("m_rewarded_id"))) {
                    PrefHelper.setVal(Constant.PREF_ADMOB_REWARD_VIDEO, jsonobj.getString("m_rewarded_id"));
                }

                if (!PrefHelper.getStringVal(Constant.PREF_FB_BANNER_ID, "0").equals(jsonobj.getString("f_banner"))) {
                    PrefHelper.setVal(Constant.PREF_FB_BANNER_ID, jsonobj.getString("f_banner"));
                }
                if (!PrefHelper.getStringVal(Constant.PREF_FB_INTERSTILE_ID, "0").equals(jsonobj.getString("f_interstitial"))) {
                    PrefHelper.setVal(Constant.PREF_FB_INTERSTILE_ID, jsonobj.getString("f_interstitial"));
                }
                if (!PrefHelper.getStringVal(Constant.PREF_FB_NATIVE_ID, "0").equals(jsonobj.getString("f_native"))) {
                    PrefHelper.setVal(Constant.PREF_FB_NATIVE_ID, jsonobj.getString("f_native"));
                }
                if (!PrefHelper.getStringVal(Constant.PREF_ACCOUNTNAME, "0").equals(jsonobj.getString("accountname"))) {
                    PrefHelper.setVal(Constant.PREF_ACCOUNTNAME, jsonobj.getString("accountname"));
                }
                SetAllAdData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SetAllAdData();
        }
    }

    /**
     * Copies the eight stored IDs into static Constant fields for use by other screens; any key
     * never saved gives "0".
     */
    public void SetAllAdData() {
        Constant.admob_banner_id = PrefHelper.getStringVal(Constant.PREF_ADMOB_BANNER_ID, "0");
        Constant.admob_interstile_id = PrefHelper.getStringVal(Constant.PREF_ADMOB_INTERSTILE_ID, "0");
        Constant.admob_native_id = PrefHelper.getStringVal(Constant.PREF_ADMOB_NATIVE_ID, "0");
        Constant.admob_reward_video = PrefHelper.getStringVal(Constant.PREF_ADMOB_REWARD_VIDEO, "0");

        Constant.fb_banner_id = PrefHelper.getStringVal(Constant.PREF_FB_BANNER_ID, "0");
        Constant.fb_interstile_id = PrefHelper.getStringVal(Constant.PREF_FB_INTERSTILE_ID, "0");
        Constant.fb_native_id = PrefHelper.getStringVal(Constant.PREF_FB_NATIVE_ID, "0");
        Constant.account_name = PrefHelper.getStringVal(Constant.PREF_ACCOUNTNAME, "0");
        Log.e("aaaa", Constant.admob_interstile_id);
    }

    /**
     * finish removes the splash screen from the back stack, so pressing Back in MainActivity does
     * not return here.
     */
    public void PassActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


}
