// Stand-in for Yandex Mobile Ads (not served on Maven Central): called members only.
package com.yandex.mobile.ads.video.playback;

public interface VideoAdPlaybackListener {
    void onAdCompleted();
}
