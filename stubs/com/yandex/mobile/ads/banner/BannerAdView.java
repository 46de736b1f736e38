// Stand-in for Yandex Mobile Ads (not served on Maven Central): called members only.
package com.yandex.mobile.ads.banner;

public class BannerAdView {
    private BannerAdEventListener listener;

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        // Never called back here, unlike Yandex's SDK.
        this.listener = listener;
    }
}
