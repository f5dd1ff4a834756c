/*
 * Exposes two strings produced by native code in the SFTCUT library, which loads once at class
 * initialization.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import android.content.Context;

public class LoadSFTCUT {

    Context mContext;

    static {
        System.loadLibrary("SFTCUT");
    }
    public LoadSFTCUT(Context mContext) {
        this.mContext = mContext;
    }
    public native String LoadBaseURL();
    public native String SftAdsService();
}
