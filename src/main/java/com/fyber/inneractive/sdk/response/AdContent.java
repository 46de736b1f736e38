/*
 * Holds the description of one ad as plain public fields, with header values kept as text or
 * already converted to numbers, flags and enums. AdLoadResult owns one and swaps in a fresh
 * instance in initContent.
 */
package com.fyber.inneractive.sdk.response;

import com.fyber.inneractive.sdk.config.enums.UnitDisplayType;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.ignite.InstallMode;
import com.fyber.inneractive.sdk.util.ParseUtils;

import java.util.Map;

/** An ad as the response describes it. */
public class AdContent {
    public boolean handled;
    public Map<String, String> responseHeaders;
    public int adTimeout;
    public String contentId;
    public String appBundle;
    public int adType;
    public int width;
    public int height;
    public String impressionUrl;
    public String clickUrl;
    public String completionUrl;
    public String adUnitId;
    public UnitDisplayType unitDisplayType;
    public ImpressionData impressionData;
    public int mrcPercent;
    public float mrcDuration;
    public String mrcImpressionUrl;
    public int skipMode;
    public String igniteInstallUrl;
    public InstallMode igniteMode;
    public String appBundleLauncher;
    public String showEndcard;
    public String ctaText;
    public boolean mraidVideoSignal;

    /** The timeout the header gives, in seconds; 0 when it gives none. */
    public void setAdTimeout(String value) {
        // ParseUtils trims the text, so " 30 " gives 30, while null, "abc" or "2.5" give 0.
        adTimeout = ParseUtils.parseInt(value, 0);
    }
}
