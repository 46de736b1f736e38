// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber.fairbid.ads;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public final class Rewarded {
    private static RewardedListener listener;

    public static void setRewardedListener(RewardedListener rewardedListener) {
        // Never called back here, unlike FairBid.
        listener = rewardedListener;
    }
}
