/*
 * Checks that WSDKImpl.init starts each part from what SDKConfig gives it: a ThinkingData
 * instance, Adjust with its token, the parsed ad config, a Play Billing connection that reports
 * both purchase kinds, and a process lifecycle observer for the splash. The second test shows that
 * leaving ThinkingConfig and GpConfig out skips analytics and billing while Adjust still starts
 * and tells the app. Results are read from the libraries' own state and from the app callbacks
 * RecordingCallBack wrote down.
 */
package com.example.ad_lib

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import cn.thinkingdata.analytics.TDAnalytics
import com.adjust.sdk.Adjust
import com.example.ad_lib.ad.AdManager
import com.example.ad_lib.biling.BillingManager
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProductIdBean
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun initSetsEachPartGoing() {
        val activity = freshSdk()
        // Counted before the start because the process lifecycle owner keeps its observers between
        // tests; the start must add exactly one.
        val observers = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount
        val config = SDKConfig(
            isAppKey = "is-key",
            gpConfig = GpConfig(true, subscribeIds = emptyList(), consumableIds = listOf<ProductIdBean>()),
            thConfig = ThinkingConfig("ta-app", "https://ta.invalid"),
            adjustAppToken = "abcdefghijkl",
        )
        val app = startSdk(activity, config)

        // ThinkingData: an instance under the config's app id.
        assertNotNull(TDAnalytics.sInstances["ta-app"])
        // Adjust: started with the token, and the app was told.
        assertTrue(Adjust.isEnabled())
        // The recorded calls are the failure message, so a missing Adjust callback shows what did
        // arrive.
        assertTrue(app.calls.toString(), "adjust true" in app.calls)
        // Ads: the ad config is parsed (its names are hidden strings, so they fall on one key).
        assertEquals(1, AdManager.mConfigMap.size)
        // Billing: connected to Play Billing, which reported the (empty) purchases of both kinds.
        assertTrue(BillingManager.isSupportProductDetail())
        assertTrue("purchased INAPP []" in app.calls && "purchased SUBS []" in app.calls)
        // Splash: SplashManager observes the process lifecycle.
        assertEquals(observers + 1, (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun withoutThinkingDataAdjustStillStarts() {
        val activity = freshSdk()
        // Instances left by earlier tests are cleared, so the emptiness check sees only this
        // start.
        TDAnalytics.sInstances.clear()
        val app = startSdk(activity, SDKConfig("is-key", adjustAppToken = "abcdefghijkl"))
        assertTrue("adjust true" in app.calls)
        assertTrue(TDAnalytics.sInstances.isEmpty())
        assertNull(com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils.getInstance())
        // No GpConfig was given, so billing reports no product detail support.
        assertFalse(BillingManager.isSupportProductDetail())
    }
}
