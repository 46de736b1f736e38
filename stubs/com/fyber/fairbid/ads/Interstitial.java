// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public final class Interstitial {
    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        // Never called back here, unlike FairBid.
        listener = interstitialListener;
    }
}
