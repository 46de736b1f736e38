/*
 * Names the headers an ad response may carry, each with its header name in mixed case.
 * HttpResponse stores names lower-cased, so a name from getKey must be lower-cased before it is
 * looked up there.
 */
package com.fyber.inneractive.sdk.network;

/** The headers of an ad response that ResponseParser reads. */
public enum ResponseHeaderKey {
    RETURNED_AD_TYPE("X-Ad-Type"),
    ERROR_CODE("X-Error-Code"),
    SESSION_ID("X-Session-Id"),
    CONTENT_ID("X-Content-Id"),
    PUBLISHER_ID("X-Publisher-Id"),
    WIDTH("X-Width"),
    HEIGHT("X-Height"),
    SDK_IMPRESSION_URL("X-Impression-Url"),
    SDK_CLICK_URL("X-Click-Url"),
    AD_TIMEOUT("X-Ad-Timeout"),
    AD_COMPLETION_URL("X-Completion-Url"),
    AD_UNIT_ID("X-Ad-Unit-Id"),
    AD_UNIT_TYPE("X-Ad-Unit-Type"),
    AD_UNIT_DISPLAY_TYPE("X-Ad-Unit-Display-Type"),
    AD_NETWORK("X-Ad-Network"),
    AD_NETWORK_ID("X-Ad-Network-Id"),
    CREATIVE_ID("X-Creative-Id"),
    AD_DOMAIN("X-Ad-Domain"),
    APP_BUNDLE("X-App-Bundle"),
    CAMPAIGN_ID("X-Campaign-Id"),
    CPM_VALUE("X-Cpm-Value"),
    CPM_CURRENCY("X-Cpm-Currency"),
    BANNER_MRC_PERCENT("X-Mrc-Percent"),
    BANNER_MRC_DURATION("X-Mrc-Duration"),
    BANNER_MRC_IMPRESSION_URL("X-Mrc-Impression-Url"),
    INTERSTITIAL_SKIP_MODE("X-Skip-Mode"),
    IGNITE_INSTALL_URL("X-Ignite-Install-Url"),
    IGNITE_MODE("X-Ignite-Mode"),
    APP_BUNDLE_LAUNCHER("X-App-Bundle-Launcher"),
    BRAND_BIDDER_SHOW_ENDCARD("X-Show-Endcard"),
    BRAND_BIDDER_CTA_TEXT("X-Cta-Text"),
    MRAID_VIDEO_SIGNAL("X-Mraid-Video");

    private final String key;

    ResponseHeaderKey(String key) {
        this.key = key;
    }

    /**
     * Returns the name exactly as declared, e.g. "X-Ad-Type" for RETURNED_AD_TYPE.
     */
    public String getKey() {
        return key;
    }
}
