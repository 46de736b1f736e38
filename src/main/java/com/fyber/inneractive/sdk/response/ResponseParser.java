/*
 * Copies the headers of an ad server HTTP response into the AdContent of an AdLoadResult and into
 * a new ImpressionData. fillAdData first reads every header it needs through getHeaderValue, which
 * lowercases the key, looks it up and logs the result. It then calls initContent on the request
 * and writes the values, converting numbers and enums with fallbacks for some bad or missing
 * values. Parsing also clears a flag on the shared session state of the config manager singleton.
 * describe returns the request info of the wrapped response.
 */
package com.fyber.inneractive.sdk.response;

import android.text.TextUtils;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.ignite.InstallMode;
import com.fyber.inneractive.sdk.network.ResponseHeaderKey;
import com.fyber.inneractive.sdk.network.HttpResponse;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.ParseUtils;
import com.fyber.inneractive.sdk.util.GeoUtils;

import java.util.Map;

public final class ResponseParser implements ResponseCallback {
    /**
     * Holds the response whose headers fillAdData reads and whose request info describe returns.
     */
    public final HttpResponse response;

    public ResponseParser(HttpResponse response) {
        this.response = response;
    }

    @Override
    public final void fillAdData(AdLoadResult inneractiveAdRequest) {
        // adContent must already be non-null here, because initContent is only called further
        // down.
        inneractiveAdRequest.adContent.handled = false;
        // Clears the active flag on the shared session state each time a response is parsed.
        IAConfigManager.instance.sessionState.active = false;
        ImpressionData impressionData = new ImpressionData();
        // getHeaderValue looks keys up in lowercase, so a header matches only if this map stores
        // its key in lowercase.
        Map<String, String> headers = this.response.getHeaders();
        String returnedAdType = getHeaderValue(headers, ResponseHeaderKey.RETURNED_AD_TYPE);
        // Read only so that the header gets logged
        getHeaderValue(headers, ResponseHeaderKey.ERROR_CODE);
        String sessionId = getHeaderValue(headers, ResponseHeaderKey.SESSION_ID);
        String contentId = getHeaderValue(headers, ResponseHeaderKey.CONTENT_ID);
        getHeaderValue(headers, ResponseHeaderKey.PUBLISHER_ID);
        String width = getHeaderValue(headers, ResponseHeaderKey.WIDTH);
        String height = getHeaderValue(headers, ResponseHeaderKey.HEIGHT);
        String impressionUrl = getHeaderValue(headers, ResponseHeaderKey.SDK_IMPRESSION_URL);
        String clickUrl = getHeaderValue(headers, ResponseHeaderKey.SDK_CLICK_URL);
        String adTimeout = getHeaderValue(headers, ResponseHeaderKey.AD_TIMEOUT);
        String completionUrl = getHeaderValue(headers, ResponseHeaderKey.AD_COMPLETION_URL);
        inneractiveAdRequest.adUnitId = getHeaderValue(headers, ResponseHeaderKey.AD_UNIT_ID);
        getHeaderValue(headers, ResponseHeaderKey.AD_UNIT_TYPE);
        String displayType = getHeaderValue(headers, ResponseHeaderKey.AD_UNIT_DISPLAY_TYPE);
        String adNetwork = getHeaderValue(headers, ResponseHeaderKey.AD_NETWORK);
        String adNetworkId = getHeaderValue(headers, ResponseHeaderKey.AD_NETWORK_ID);
        String creativeId = getHeaderValue(headers, ResponseHeaderKey.CREATIVE_ID);
        String adDomain = getHeaderValue(headers, ResponseHeaderKey.AD_DOMAIN);
        String appBundle = getHeaderValue(headers, ResponseHeaderKey.APP_BUNDLE);
        String campaignId = getHeaderValue(headers, ResponseHeaderKey.CAMPAIGN_ID);
        String cpmValue = getHeaderValue(headers, ResponseHeaderKey.CPM_VALUE);
        String cpmCurrency = getHeaderValue(headers, ResponseHeaderKey.CPM_CURRENCY);
        impressionData.setCpmValue(cpmValue);
        impressionData.setCurrency(cpmCurrency);
        // Stays -1 when the duration header is missing, empty or not a float; for example "1.5"
        // gives 1.5 and "abc" leaves -1.
        float mrcDuration = -1.0f;
        int mrcPercent = ParseUtils.parseInt(getHeaderValue(headers, ResponseHeaderKey.BANNER_MRC_PERCENT), 0);
        String mrcDurationValue = getHeaderValue(headers, ResponseHeaderKey.BANNER_MRC_DURATION);
        String mrcImpressionUrl = getHeaderValue(headers, ResponseHeaderKey.BANNER_MRC_IMPRESSION_URL);
        String skipMode = getHeaderValue(headers, ResponseHeaderKey.INTERSTITIAL_SKIP_MODE);
        String igniteInstallUrl = getHeaderValue(headers, ResponseHeaderKey.IGNITE_INSTALL_URL);
        String igniteMode = getHeaderValue(headers, ResponseHeaderKey.IGNITE_MODE);
        String appBundleLauncher = getHeaderValue(headers, ResponseHeaderKey.APP_BUNDLE_LAUNCHER);
        String showEndcard = getHeaderValue(headers, ResponseHeaderKey.BRAND_BIDDER_SHOW_ENDCARD);
        String ctaText = getHeaderValue(headers, ResponseHeaderKey.BRAND_BIDDER_CTA_TEXT);
        String mraidVideoSignal = getHeaderValue(headers, ResponseHeaderKey.MRAID_VIDEO_SIGNAL);
        // initContent runs before any adContent field below is written, and adContent is read into
        // a local only after it.
        inneractiveAdRequest.initContent();
        AdContent adContent = inneractiveAdRequest.adContent;
        adContent.responseHeaders = headers;
        adContent.setAdTimeout(adTimeout);
        impressionData.setImpressionId(sessionId);
        impressionData.setDemandSource(adNetwork);
        adContent.contentId = contentId;
        inneractiveAdRequest.adContent.appBundle = appBundle;
        Long demandId = null;
        // An empty or missing network id never calls setDemandId, while a non-numeric one such as
        // "abc" calls it with null.
        if (!TextUtils.isEmpty(adNetworkId)) {
            if (!TextUtils.isEmpty(adNetworkId)) {
                try {
                    demandId = Long.valueOf(adNetworkId);
                } catch (NumberFormatException ignored) {
                }
            }
            impressionData.setDemandId(demandId);
        }
        if (!TextUtils.isEmpty(returnedAdType)) {
            // Integer.valueOf is not guarded, so a non-numeric ad type, width or height throws
            // NumberFormatException out of fillAdData and leaves every later field unset.
            inneractiveAdRequest.adContent.adType = Integer.valueOf(returnedAdType);
        }
        if (!TextUtils.isEmpty(width)) {
            inneractiveAdRequest.adContent.width = Integer.valueOf(width);
        }
        if (!TextUtils.isEmpty(height)) {
            inneractiveAdRequest.adContent.height = Integer.valueOf(height);
        }
        adContent.impressionUrl = impressionUrl;
        adContent.clickUrl = clickUrl;
        adContent.completionUrl = completionUrl;
        adContent.adUnitId = inneractiveAdRequest.adUnitId;
        try {
            // When fromValue rejects the value with IllegalArgumentException, the unit is treated
            // as interstitial.
            adContent.unitDisplayType = UnitDisplayType.fromValue(displayType);
        } catch (IllegalArgumentException ignored) {
            inneractiveAdRequest.adContent.unitDisplayType = UnitDisplayType.INTERSTITIAL;
        }
        if (!TextUtils.isEmpty(creativeId)) {
            impressionData.setCreativeId(creativeId);
        }
        if (!TextUtils.isEmpty(adDomain)) {
            impressionData.setAdvertiserDomain(adDomain);
        }
        if (!TextUtils.isEmpty(campaignId)) {
            impressionData.setCampaignId(campaignId);
        }
        // The country comes from GeoUtils, not from the response headers.
        impressionData.setCountry(GeoUtils.getCountry());
        adContent.impressionData = impressionData;
        adContent.mrcPercent = mrcPercent;
        if (!TextUtils.isEmpty(mrcDurationValue)) {
            try {
                mrcDuration = Float.parseFloat(mrcDurationValue);
            } catch (NumberFormatException ignored) {
            }
        }
        adContent.mrcDuration = mrcDuration;
        adContent.mrcImpressionUrl = mrcImpressionUrl;
        adContent.skipMode = ParseUtils.parseInt(skipMode, -1);
        // Missing or empty headers in this group leave the existing adContent values untouched
        // rather than clearing them.
        if (!TextUtils.isEmpty(igniteInstallUrl)) {
            inneractiveAdRequest.adContent.igniteInstallUrl = igniteInstallUrl;
        }
        if (!TextUtils.isEmpty(igniteMode)) {
            // A value that fromValue does not recognize and returns null for is stored as
            // InstallMode.NONE.
            InstallMode installMode = InstallMode.fromValue(igniteMode);
            if (installMode == null) {
                installMode = InstallMode.NONE;
            }
            adContent.igniteMode = installMode;
        }
        if (!TextUtils.isEmpty(appBundleLauncher)) {
            inneractiveAdRequest.adContent.appBundleLauncher = appBundleLauncher;
        }
        if (!TextUtils.isEmpty(showEndcard)) {
            inneractiveAdRequest.adContent.showEndcard = showEndcard;
        }
        if (!TextUtils.isEmpty(ctaText)) {
            inneractiveAdRequest.adContent.ctaText = ctaText;
        }
        boolean isMraidVideo = false;
        // Either "1" or a case-insensitive "true" enables the flag; Boolean.parseBoolean returns
        // false for null, so a missing header gives false, and "yes" also gives false.
        if ("1".equals(mraidVideoSignal) || Boolean.parseBoolean(mraidVideoSignal)) {
            isMraidVideo = true;
        }
        inneractiveAdRequest.adContent.mraidVideoSignal = isMraidVideo;
    }

    @Override
    public final String describe() {
        // Uses the request info of the wrapped response as this callback's description.
        return this.response.getRequestInfo().toString();
    }

    /**
     * Lowercases the key with the default-locale toLowerCase, returns the mapped value or null
     * when the header is absent, and logs the key and value twice through IAlog, so every lookup
     * in fillAdData is logged even when its result is discarded.
     */
    public final String getHeaderValue(Map<String, String> map, ResponseHeaderKey responseHeaderKey) {
        String key = responseHeaderKey.getKey().toLowerCase();
        String value = map.get(key);
        IAlog.e("%s%s extracted from response header: %s", IAlog.prefix(this), key, value);
        IAlog.d("%s %s : %s", "RESPONSE_HEADER", key, value);
        return value;
    }
}
