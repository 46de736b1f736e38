// Stand-in for FairBid (not served on Maven Central): called members only.
package com.fyber;

public final class FairBid {
    private static boolean started;

    /** The app's settings at start. */
    public static final class AdsConfig {
        public final String appId;
        public final String store;

        public AdsConfig(String appId, String store) {
            this.appId = appId;
            this.store = store;
        }
    }

    public static boolean assertStarted() {
        return started;
    }
}
