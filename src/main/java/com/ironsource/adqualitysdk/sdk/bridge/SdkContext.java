/*
 * A process-wide singleton built during class initialization, so getInstance needs no locking and
 * always returns the same object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** The bridge's own settings. */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    /** The settings the bridge was built with. */
    public static final class Config {
        private final String version;

        Config(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }

    /**
     * The version is fixed here, and Config has no setter, so every caller reads the same value.
     */
    private final Config config = new Config("1.0.0");

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }
}
