// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber.fairbid.ads.interstitial;

public interface InterstitialListener {
    void onShow(String placementId);
}
