/*
 * Checks how ResponseParser fills an AdLoadResult from an HttpResponse's headers. parse turns each
 * ResponseHeaderKey into its header name, builds a response with that map and a fixed request
 * text, and returns the result fillAdData wrote into. One test gives well-formed values and reads
 * each back from the result's ad content; the other gives values that do not parse and checks that
 * the fields keep their defaults instead of failing.
 */
package com.fyber.inneractive.sdk.response

import com.fyber.inneractive.sdk.config.IAConfigManager
import com.fyber.inneractive.sdk.config.enums.UnitDisplayType
import com.fyber.inneractive.sdk.ignite.InstallMode
import com.fyber.inneractive.sdk.network.HttpResponse
import com.fyber.inneractive.sdk.network.ResponseHeaderKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseParserTest {

    private fun parse(vararg headers: Pair<ResponseHeaderKey, String>): AdLoadResult {
        val response = HttpResponse(headers.associate { it.first.key to it.second }, "request")
        return AdLoadResult().also { ResponseParser(response).fillAdData(it) }
    }

    @Test
    fun fillsTheAdFromTheResponseHeaders() {
        // Marked active first because parsing resets it, as asserted below.
        IAConfigManager.instance.sessionState.active = true
        val result = parse(
            ResponseHeaderKey.RETURNED_AD_TYPE to "6",
            ResponseHeaderKey.WIDTH to "320",
            ResponseHeaderKey.HEIGHT to "50",
            ResponseHeaderKey.AD_UNIT_ID to "unit-7",
            ResponseHeaderKey.AD_UNIT_DISPLAY_TYPE to "banner",
            ResponseHeaderKey.AD_TIMEOUT to "30",
            ResponseHeaderKey.AD_NETWORK_ID to "42",
            ResponseHeaderKey.CPM_VALUE to "1.5",
            ResponseHeaderKey.BANNER_MRC_DURATION to "2.5",
            ResponseHeaderKey.INTERSTITIAL_SKIP_MODE to "3",
            ResponseHeaderKey.IGNITE_MODE to "silent",
            ResponseHeaderKey.MRAID_VIDEO_SIGNAL to "1",
        )
        val content = result.adContent
        assertFalse(IAConfigManager.instance.sessionState.active)
        assertEquals(6, content.adType)
        assertEquals(320, content.width)
        assertEquals(50, content.height)
        assertEquals("unit-7", result.adUnitId)
        // The ad unit id reaches both the result and its content.
        assertEquals("unit-7", content.adUnitId)
        assertEquals(UnitDisplayType.BANNER, content.unitDisplayType)
        assertEquals(30, content.adTimeout)
        assertEquals(42L, content.impressionData.demandId)
        // The CPM is kept as the header's text, not as a number.
        assertEquals("1.5", content.impressionData.cpmValue)
        assertEquals(2.5f, content.mrcDuration)
        assertEquals(3, content.skipMode)
        assertEquals(InstallMode.SILENT, content.igniteMode)
        assertTrue(content.mraidVideoSignal)
    }

    @Test
    fun keepsDefaultsForValuesThatDoNotParse() {
        // Each malformed value leaves its field unset: no demand id, a -1.0 duration, interstitial
        // display type and no install mode; skip mode and the MRAID signal, not given here, keep
        // -1 and false.
        val content = parse(
            ResponseHeaderKey.AD_NETWORK_ID to "not-a-number",
            ResponseHeaderKey.BANNER_MRC_DURATION to "long",
            ResponseHeaderKey.AD_UNIT_DISPLAY_TYPE to "hologram",
            ResponseHeaderKey.IGNITE_MODE to "unknown",
        ).adContent
        assertNull(content.impressionData.demandId)
        assertEquals(-1.0f, content.mrcDuration)
        assertEquals(UnitDisplayType.INTERSTITIAL, content.unitDisplayType)
        assertEquals(InstallMode.NONE, content.igniteMode)
        assertEquals(-1, content.skipMode)
        assertFalse(content.mraidVideoSignal)
    }
}
