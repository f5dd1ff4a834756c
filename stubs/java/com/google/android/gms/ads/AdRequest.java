// Stand-in for the AdMob ad request (Google Mobile Ads SDK): carries nothing; holds the no-fill code.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
