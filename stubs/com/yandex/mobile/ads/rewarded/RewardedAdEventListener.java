// Stand-in for Yandex Mobile Ads (not served on Maven Central): called members only.
package com.yandex.mobile.ads.rewarded;

public interface RewardedAdEventListener {
    void onRewarded(Reward reward);
}
