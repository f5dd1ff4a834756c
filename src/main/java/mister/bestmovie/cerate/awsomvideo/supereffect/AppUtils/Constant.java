/*
 * Holds app-wide static settings as plain fields. These are a request code, ad unit ID fields that
 * start empty and can be reassigned at runtime, and preference key names for an account name and
 * those IDs. No logic is attached; other classes read and write the fields directly.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils;

public class Constant {
    static int adcount = 1;
    public static String account_name = "";
    public static final int REQ_CODE_SETTING = 555;

    //ad IDs
    public static String admob_banner_id = "";
    public static String admob_interstile_id = "";
    public static String admob_native_id = "";
    public static String admob_reward_video = "";
    public static String fb_banner_id = "";
    public static String fb_interstile_id = "";
    public static String fb_native_id = "";
    public static String PREF_ACCOUNTNAME = "pref_accountname";
    public static String PREF_ADMOB_INTERSTILE_ID = "admob_interstile_id";

    /**
     * Each PREF_ key pairs by name with an ID field above; for example, PREF_FB_BANNER_ID goes
     * with fb_banner_id.
     */
    public static String PREF_ADMOB_BANNER_ID = "pref_admob_banner_id";
    public static String PREF_ADMOB_NATIVE_ID = "pref_admob_native_id";
    public static String PREF_ADMOB_REWARD_VIDEO = "pref_admob_reward_video";
    public static String PREF_FB_NATIVE_ID = "pref_fb_native_id";
    public static String PREF_FB_INTERSTILE_ID = "pref_fb_interstile_id";
    public static String PREF_FB_BANNER_ID = "pref_fb_banner_id";
}
