// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber.fairbid.ads.rewarded;

public interface RewardedListener {
    void onCompletion(String placementId, boolean userRewarded);
}
