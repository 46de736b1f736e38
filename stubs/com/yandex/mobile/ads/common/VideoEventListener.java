// Stand-in for Yandex Mobile Ads (not served on Maven Central): called members only.
package com.yandex.mobile.ads.common;

public interface VideoEventListener {
    void onVideoComplete();
}
