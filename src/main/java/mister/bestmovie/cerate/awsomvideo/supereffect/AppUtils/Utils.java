/*
 * Gathers static helpers for the video features: a network check, folder creation in external
 * storage, app files and cache, file copying, and a media scanner notice. It also covers
 * timestamped output names, dp to pixel conversion, file name trimming and reading video metadata.
 * Each directory getter builds a path from a string resource, creates the last folder if absent,
 * and returns the path with a trailing separator. Callers can therefore append a bare file name,
 * which is how the output name helpers place new mp4 files.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mister.bestmovie.cerate.awsomvideo.supereffect.EffectVideoApplication;
import mister.bestmovie.cerate.awsomvideo.supereffect.LoadSFTCUT;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class Utils {

    /**
     * Built once at class initialisation from the context EffectVideoApplication.getContext
     * returns. The first use of any Utils member triggers this.
     */
    @SuppressLint("StaticFieldLeak")
    public static LoadSFTCUT loadMakSekure = new LoadSFTCUT(EffectVideoApplication.getContext());

    public static boolean isConnectingToInternet(Context context) {//checks internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    //Creates external application folder for storaging effect video & data
    public static String getExternalDirectoryPath(Activity activity) {
        String filepath = Environment.getExternalStorageDirectory().toString() + File.separator + activity.getResources().getString(R.string.saved_directory);
        File fileDirectory = new File(filepath);
        if (!fileDirectory.exists()) {
            // mkdir makes only the last folder and its result is not checked, so the path is
            // returned whether or not the folder now exists.
            fileDirectory.mkdir();
        }
        return fileDirectory.getAbsolutePath() + File.separator;
    }
    //download
    public static String getDownloadDirectoryPath(Activity activity) {
        String filepath = Environment.getExternalStorageDirectory().toString() + File.separator + activity.getResources().getString(R.string.download_directory);
        File fileDirectory = new File(filepath);
        if (!fileDirectory.exists()) {
            fileDirectory.mkdir();
        }
        return fileDirectory.getAbsolutePath() + File.separator;
    }

    //Creates extracted application folder for storaging downloaded data
    public static String getDataDirectoryPath(Activity activity) {
        // Lives under the app's private files dir rather than external storage.
        String filepath = activity.getFilesDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.root_directory);
        File fileDirectory = new File(filepath);
        if (!fileDirectory.exists()) {
            fileDirectory.mkdir();
        }
        return fileDirectory.getAbsolutePath() + File.separator;
    }

    //Creates cache directory for save video in internal storage of application folder
    public static String getCacheDirectoryPath(Activity activity) {
        // Uses the same root_directory name as the data folder, but under the cache dir, which the
        // system may clear.
        String filepath = activity.getCacheDir().getAbsolutePath() + File.separator + activity.getResources().getString(R.string.root_directory);
        File fileDirectory = new File(filepath);
        if (!fileDirectory.exists()) {
            fileDirectory.mkdir();
        }
        return fileDirectory.getAbsolutePath() + File.separator;
    }

    //This method uses for copy data from location1 to location2
    public static void copyFile(String inputPath, String outputPath) throws IOException {
        // Try-with-resources closes both streams even on error, and an existing output file is
        // overwritten.
        try (FileInputStream fis = new FileInputStream(inputPath);
             FileOutputStream fos = new FileOutputStream(outputPath)) {
            FileChannel fci = fis.getChannel();
            // Copies the whole input, from offset 0 to its size, directly between the two
            // channels.
            fci.transferTo(0, fci.size(), fos.getChannel());
        }
    }
    
    public static void broadcastForFileSave(Activity activity, File file) {
        // Asks the media scanner to index the saved file so other apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    public static String getOutputFileName(Activity activity) {
        // hh is the 12-hour clock and a adds the am/pm marker. A time of 3:05:09 PM gives yyyyMMdd
        // followed by 030509PM, and two calls within the same second give the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return Utils.getCacheDirectoryPath(activity) + timeStamp + ".mp4";
    }

    public static String getExternalOutputFileName(Activity activity) {
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return Utils.getExternalDirectoryPath(activity) + timeStamp + ".mp4";
    }

    /**
     * Scales by display density; 16 dp at density 2.0 gives 32 px, and the cast drops any
     * fraction.
     */
    public static int dpToPx(Activity activity, float dp) {
        Resources r = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Cuts from the last dot, but only when it lies after the first character of the file name.
     * "clip.v2.mp4" becomes "clip.v2", and ".hidden" and "dir.v1/clip" stay unchanged. Any
     * directory part is kept.
     */
    public static String getFileNameFromPath(String path) {
        // lastIndexOf gives -1 when there is no dot, which is never greater than the right side.
        // With no separator the right side is 0, so "clip.mp4" has its dot at 4 and becomes
        // "clip".
        if (path.lastIndexOf(".") > path.lastIndexOf(File.separator) + 1) {
            path = path.substring(0, path.lastIndexOf("."));
        }
        return path;
    }

    public static int getVideoWidth(String path) throws IOException
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If opening the source fails, the finally block still releases the retriever.
            retriever.setDataSource(path);
            // The width comes back as a decimal string and is parsed here.
            return Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } finally {
            retriever.release();
        }

    }

    //This method check video file or not
    public static boolean isVideoFile(String path) {
        // The type is guessed from the name alone and the file is not read; an unknown extension
        // gives null, which counts as not a video.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }
}
