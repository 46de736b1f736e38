// Stand-in for Yandex Mobile Ads (not served on Maven Central): called members only.
package com.yandex.mobile.ads.common;

public final class MobileAds {
    public static String getLibraryVersion() {
        // A fixed string here, not the SDK's version.
        return "0.0.0-stand-in";
    }
}
