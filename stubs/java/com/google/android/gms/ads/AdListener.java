// Stand-in for the AdMob ad listener (Google Mobile Ads SDK): the callbacks an AdView reports to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
