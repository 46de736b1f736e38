// Stand-in for Google Mobile Ads (an ad service, not rebuilt): called members only. Ads load and show
// through their callbacks, on the main thread; a shown app-open ad is dismissed right after it shows.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
