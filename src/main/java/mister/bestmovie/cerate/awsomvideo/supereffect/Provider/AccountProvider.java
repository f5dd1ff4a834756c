/*
 * Wraps one SharedPreferences store to save and read small app values such as timestamps and a
 * device id. sharedClass builds a new wrapper over the context's default preferences on every
 * call, so separate wrappers share data only through that store. Each setter uses apply, which
 * updates the in-memory values at once and writes to disk in the background.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.StringUtils;

public class AccountProvider {
    private final SharedPreferences sharedPreferences;

    /**
     * Stores the video time as a long. getVideoTime reads it back as text.
     */
    private static final String KEY_VIDEO_TIME = "key_Selected";

    public void setVideoTime(long time) {
        sharedPreferences.edit().putLong(KEY_VIDEO_TIME, time).apply();
    }


    public static AccountProvider sharedClass(Context context) {
        return new AccountProvider(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public String getVideoTime() {
        // Returns the saved long as decimal text, so an unset value gives "0" rather than an empty
        // string.
        return String.valueOf(sharedPreferences.getLong(KEY_VIDEO_TIME, 0));
    }

    public AccountProvider(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }


    public void setTime(String time) {
        sharedPreferences.edit().putString(StringUtils.FULLSCREEN_AD_DISPAY_TIME, time).apply();
    }

    public String getTime() {
        // An unset value comes back as "", so a caller that parses it must treat "" as never
        // saved; the two getters below follow the same rule.
        return sharedPreferences.getString(StringUtils.FULLSCREEN_AD_DISPAY_TIME, "");
    }

    public void setCheckAppVersionTime(String checkAppVersionTime) {
        sharedPreferences.edit().putString(StringUtils.LATEST_RELEASE_CHECKED_TIME, checkAppVersionTime).apply();
    }

    public String getCheckAppVersionTime() {
        return sharedPreferences.getString(StringUtils.LATEST_RELEASE_CHECKED_TIME, "");
    }

    public void setOneSignalDeviceId(String oneSignalDeviceId) {
        sharedPreferences.edit().putString(StringUtils.ONESIGNAL_ID, oneSignalDeviceId).apply();
    }

    public String getOneSignalDeviceId() {
        return sharedPreferences.getString(StringUtils.ONESIGNAL_ID, "");
    }

}
