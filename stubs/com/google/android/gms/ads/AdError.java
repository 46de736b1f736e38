// Stand-in for Google Mobile Ads (an ad service, not rebuilt): called members only. Ads load and show
// through their callbacks, on the main thread; a shown app-open ad is dismissed right after it shows.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
