// Stand-in for PreferencesHelper's PrefHelper (khangtran.preferenceshelper): static string
// values over the app's default SharedPreferences.
package khangtran.preferenceshelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * initHelper must run first because it sets the SharedPreferences that both other calls use.
 */
public class PrefHelper {
    private static SharedPreferences preferences;

    public static void initHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getStringVal(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void setVal(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
