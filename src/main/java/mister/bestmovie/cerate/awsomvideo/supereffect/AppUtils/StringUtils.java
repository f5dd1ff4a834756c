/*
 * Holds shared string constants: share text, a store link prefix, preference key names for a saved
 * path, timings and an ID, and the database file name. Only DATABASE_NAME is final; the rest are
 * mutable statics.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils;

public class StringUtils {
    public static String SHARE_TEXT = "Download Moo bestmovie effectt: awsomvideo supereffect supereffect";
    public static String SAVED_FILE_PATH = "saved_file_path";
    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static String EFFECT = "supereffect";
    public static String ONESIGNAL_ID = "ONE_SIGNAL_ID";
    public static String FULLSCREEN_AD_DISPAY_TIME = "full_screen_dislay_time";
    public static String LATEST_RELEASE_CHECKED_TIME = "latest_release_check_time";
    public static final String DATABASE_NAME = "effectdir.db";
}
