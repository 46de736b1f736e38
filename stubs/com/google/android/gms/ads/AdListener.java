// Stand-in for Google Mobile Ads (an ad service, not rebuilt): called members only. Ads load and show
// through their callbacks, on the main thread; a shown app-open ad is dismissed right after it shows.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
