/*
 * Checks the SDK's online config module and its ThinkingData, Adjust and privacy links under
 * Robolectric. Each test first resets the SDK's static state through freshSdk and mostly starts it
 * through startSdk. Config tests set BMSSerViceModule's fields directly and read what its request,
 * parse and getter methods leave behind. Analytics tests count the records a ThinkingData instance
 * holds before and after each tracker call. The privacy test serves country answers from a
 * MockWebServer and watches IronSource's do_not_sell meta data, polling with waitFor because that
 * work finishes off the test thread.
 */
package com.example.ad_lib

import cn.thinkingdata.analytics.TDAnalytics
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.adjust.sdk.AdjustAttribution
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.regulation.USPrivacyManger
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig
import com.example.ad_lib.utils.AdProcessType
import com.example.ad_lib.utils.GAIDUtils
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.ironsource.mediationsdk.IronSource
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigAnalyticsTest {

    /**
     * Starts a fresh SDK with a ThinkingData app id and server URL, so the utils hold an instance;
     * the !! fails the test at once if the start created none.
     */
    private fun startWithThinkingData(): ThinkingAnalyticsSDK {
        startSdk(freshSdk(), SDKConfig("is-key", thConfig = ThinkingConfig("ta-app", "https://ta.invalid")))
        return ThinkingAnalyticsSDKUtils.getInstance()!!
    }

    /**
     * Polls every 20 ms for up to 5 seconds and then asserts the condition once more, so a
     * condition that never holds fails the test after the deadline instead of hanging it, and one
     * that already holds returns without sleeping.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun theStoredConfigReachesTheAppFromInit() {
        val activity = freshSdk()
        // Set before init, so the start hands this stored JSON to the app's onBMSConfigCallBack,
        // which RecordingCallBack writes down as "bms true" followed by the string.
        BMSSerViceModule.mConfigInfoJsonStr = """{"switch":1}"""
        val app = startSdk(activity, SDKConfig("is-key"))
        assertTrue("""bms true {"switch":1}""" in app.calls)
    }

    @Test
    fun configRequestsAndItsFallbacks() {
        freshSdk()
        // Without the app's request config nothing is asked, and nothing stays loading.
        BMSSerViceModule.requestInfoConfig()
        assertFalse(BMSSerViceModule.isLoading)
        // Within 30 minutes of the last update, or while loading, nothing is asked either.
        BMSSerViceModule.lastUpdateTime = System.currentTimeMillis()
        BMSSerViceModule.requestInfoConfig()
        assertFalse(BMSSerViceModule.isLoading)
        // A failed request answers the callback at once.
        BMSSerViceModule.hasFailResult = true
        // answer stays null unless the callback runs before getInfoConfig returns, so comparing it
        // with false checks both that it ran at once and what it got.
        var answer: Boolean? = null
        BMSSerViceModule.getInfoConfig { answer = it }
        assertEquals(false, answer)
        // The local config asset's name is a hidden string: it reads as nothing, and the getters find no list.
        assertEquals("", BMSSerViceModule.localInfoConfig)
        assertNull(BMSSerViceModule.interRequestType)
        assertNull(BMSSerViceModule.nativeIdList)
        // With an empty parameter map the URL comes back unchanged, with no query separator added.
        assertEquals("https://config.test/v1", BMSSerViceModule.appendParams("https://config.test/v1", emptyMap()))
    }

    @Test
    fun aConfigThatDoesNotReadKeepsItsDefaultsAndTheCrashSwitch() {
        startWithThinkingData()
        // Text that is not JSON leaves isShowUSPrivacy at 0 and managerSwitch at 1.
        BMSSerViceModule.parseConfig("not json")
        assertEquals(0, BMSSerViceModule.isShowUSPrivacy)
        assertEquals(1, BMSSerViceModule.managerSwitch)
        // 34 is the set reported with crash tracking off; after mIsTrackCrash is set,
        // enableAutoTrack must run again before the set reads 50.
        assertEquals(34, TDAnalytics.getAutoTrackTypes())
        WSDKImpl.mIsTrackCrash = true
        ThinkingAnalyticsSDKUtils.enableAutoTrack()
        assertEquals(50, TDAnalytics.getAutoTrackTypes())
        WSDKImpl.isOpenLog = true
        // checkTaLog reads isOpenLog when it is called, so logging turns on only after this call.
        ThinkingAnalyticsSDKUtils.checkTaLog()
        assertTrue(TDAnalytics.isLogEnabled())
    }

    @Test
    fun trackersReachThinkingDataThroughTheirGates() {
        val ta = startWithThinkingData()
        // Counting from the records already present leaves the events sent during the start out of
        // the assertions.
        val before = ta.records.size
        ThinkingAnalyticsSDKUtils.trackInterAd(AdProcessType.SHOW, 0f, 0, "")
        ThinkingAnalyticsSDKUtils.trackRVAd(AdProcessType.SHOW, 0f, 0, "")
        ThinkingAnalyticsSDKUtils.trackBillingPurchaseSuccess("premium")
        ThinkingAnalyticsSDKUtils.trackBillingPurchaseFailed("premium", "USER_CANCELED", "cancelled")
        ThinkingAnalyticsSDKUtils.trackBillingPurchaseRevenue("premium", "Premium", 2, 4990.0, "USD")
        // Ad loads are reported only when ad events are uploaded, which nothing switches on.
        ThinkingAnalyticsSDKUtils.trackInterAd(AdProcessType.LOAD, 0f, 0, "")
        ThinkingAnalyticsSDKUtils.trackBannerAd(AdProcessType.SHOW)
        val records = ta.records.drop(before)
        // Of the seven tracker calls only five reach ThinkingData; the other two are stopped by
        // their gates.
        assertEquals(5, records.size)

        // isNeedTa gates every tracker: with it false, even a billing success adds no record.
        setStatic(ThinkingAnalyticsSDKUtils, "isNeedTa", false)
        ThinkingAnalyticsSDKUtils.trackBillingPurchaseSuccess("premium")
        assertEquals(before + 5, ta.records.size)
        // With isNeedTa off, time formatting gives back a blank string too.
        assertEquals("", ThinkingAnalyticsSDKUtils.getTimeByTimeMillis(0))
    }

    @Test
    fun loginTimeAndDistinctId() {
        // Neither the id nor a login is known before the start.
        setStatic(GAIDUtils, "gaId", "")
        // Clearing the cached id and the login means the loginId checked below can only come from
        // the id fetched during the start.
        TDAnalytics.login("")
        startWithThinkingData()
        // The advertising id is fetched off the main thread; waiting until it is present and
        // isRequested is false again makes sure the fetch has finished before anything is tracked.
        waitFor { GAIDUtils.getGaId().isNotEmpty() && getStatic(GAIDUtils, "isRequested") == false }
        ThinkingAnalyticsSDKUtils.trackBillingPurchaseSuccess("premium")
        // The tracked event carries the advertising id as its login id.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(WSDKImpl.mApplication).id, ThinkingAnalyticsSDKUtils.getInstance()!!.records.last().loginId)
        // The time zone's id is a hidden string, so the clock reads in GMT.
        assertEquals("1970-01-01 00:00:00.000", ThinkingAnalyticsSDKUtils.getTimeByTimeMillis(0))
        assertEquals(TDAnalytics.getDistinctId(), ThinkingAnalyticsSDKUtils.getDistinctId())
    }

    @Test
    fun anAdjustAttributionIsSentOnceAndGivesTheCampaign() {
        val ta = startWithThinkingData()
        // The start may already have sent set-once records, so only the change from this count is
        // checked.
        val before = ta.records.count { it.type == "user_setOnce" }
        WSDKImpl.onAttributionChanged(AdjustAttribution().apply { campaign = "spring"; creative = "banner-a"; adid = "ad-1" })
        WSDKImpl.onAttributionChanged(AdjustAttribution().apply { campaign = "summer" })
        // Only the first attribution is sent as a set-once user property, yet the campaign getter
        // reports the latest one, "summer".
        assertEquals(before + 1, ta.records.count { it.type == "user_setOnce" })
        assertEquals("summer", WSDKImpl.getUserPropertyCampaign())
    }

    @Test
    fun aUsUserGetsDoNotSellFromTheIpService() {
        freshSdk()
        // The server answers in queue order: the first request gets DE and the second gets US.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"countryCode":"DE"}"""))
            server.enqueue(MockResponse().setBody("""{"countryCode":"US"}"""))
            USPrivacyManger.ipInfoUrl = ""
            // With an empty URL requestIpInfo sends nothing, so the server counts no request.
            USPrivacyManger.requestIpInfo()
            assertEquals(0, server.requestCount)
            USPrivacyManger.ipInfoUrl = server.url("/json").toString()
            // "unset" marks the value so that any change made by the DE answer would show.
            IronSource.setMetaData("do_not_sell", "unset")
            USPrivacyManger.requestIpInfo()
            // takeRequest blocks until the first request arrives; the short sleep then lets its DE
            // answer be handled, which must leave do_not_sell as it was.
            server.takeRequest()
            Thread.sleep(200)
            assertEquals("unset", IronSource.getMetaData("do_not_sell"))
            USPrivacyManger.requestIpInfo()
            // The second request gets the US answer, which sets do_not_sell to "true".
            waitFor { IronSource.getMetaData("do_not_sell") == "true" }
            // Cleared so no later test in the same process sends to this server after it is
            // closed.
            USPrivacyManger.ipInfoUrl = ""
        }
    }
}
