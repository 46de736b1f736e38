// Stand-in for Google Mobile Ads (an ad service, not rebuilt): called members only. Ads load and show
// through their callbacks, on the main thread; a shown app-open ad is dismissed right after it shows.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
