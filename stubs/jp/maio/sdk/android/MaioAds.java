// Stand-in for the maio SDK (not served on Maven Central): called members only.
package jp.maio.sdk.android;

public final class MaioAds {
    private static MaioAdsListenerInterface listener;

    public static void setMaioAdsListener(MaioAdsListenerInterface maioAdsListener) {
        listener = maioAdsListener;
    }

    /**
     * Fixed here; maio reports its version.
     */
    public static String getSdkVersion() {
        return "0.0.0-stand-in";
    }
}
