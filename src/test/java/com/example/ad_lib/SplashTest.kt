/*
 * Exercises SplashManager's rules for when a splash ad is loaded, shown, skipped or retried, on
 * top of a started SDK with one splash unit put into BMSSerViceModule before each test. The splash
 * config list is written straight into the module, then checkSplashAd, loadSplashAd or
 * showAdIfAvailable is called and the main looper run. Outcomes are read from two places: the
 * display count SpUtils persists and whether SplashManager holds an ad object. Rule flags on
 * SplashManager and WSDKImpl are set and cleared around each call so only one rule applies at a
 * time.
 */
package com.example.ad_lib

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.AdjustAttribution
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.ad.admob.AdmobBusiness
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.example.ad_lib.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var activity: Activity
    private lateinit var app: RecordingCallBack

    @Before
    fun start() {
        activity = freshSdk()
        app = startSdk(activity, SDKConfig("is-key"))
        // One weighted splash unit, so loads have an id without a fetched config.
        setStatic(BMSSerViceModule, "mSplashIdList", mutableListOf(SplashIdBean(1f, "splash-unit")))
    }

    /**
     * The values go into the splash config list in order; these tests use them as switch, launches
     * skipped first, frequency, display cap and, when a fifth is given, the attribution wait.
     */
    private fun splashConfig(vararg values: Int) = setStatic(BMSSerViceModule, "mSplashConfig", values.toMutableList())

    /**
     * Splashes shown so far, as saved by SpUtils, or 0 when nothing has been saved.
     */
    private val displayTimes get() = SpUtils.getInt(SpUtils.KEY_SPLASH_DISPLAY_TIMES, 0)

    /**
     * True while SplashManager holds an ad object, which a check that decides to load leaves set.
     */
    private val isLoading get() = getStatic(SplashManager, "admobSplashAd") != null

    @Test
    fun theAppComingToTheForegroundShowsTheSplash() {
        splashConfig(1, 0, 0, 5)
        AdmobBusiness.init(activity, "")
        // The host's part, as androidx.startup does it from an app's merged manifest.
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process_release", Context::class.java)
            .invoke(null, activity.application)
        // Registered once the process lifecycle owner exists, so SplashManager hears the app
        // coming to the foreground.
        SplashManager.registerActivityLifecycleCallbacks()
        idleMain()
        // Starting another activity brings the process to the foreground; idling then runs the
        // load, the show and the count.
        Robolectric.buildActivity(Activity::class.java).setup()
        idleMain()
        assertEquals(1, displayTimes)
    }

    @Test
    fun aLoadThatFillsIsShownAndTheNextOneLoaded() {
        // true shows the ad as soon as it fills; running single tasks lets the count be read while
        // the ad is still on screen.
        SplashManager.loadSplashAd(true)
        shadowOf(Looper.getMainLooper()).runOneTask() // filled and shown
        shadowOf(Looper.getMainLooper()).runOneTask() // on screen
        assertEquals(1, displayTimes)
        idleMain() // dismissed
        // After dismissal the next ad is already loaded, and the count stays at 1.
        assertTrue(SplashManager.isReady())
        assertEquals(1, displayTimes)
    }

    @Test
    fun aShowThatFailsIsReportedAndTheAdLoadedAgain() {
        // false only preloads: the ad is ready but not shown.
        SplashManager.loadSplashAd(false)
        idleMain()
        assertTrue(SplashManager.isReady())
        // With every activity finished the show has nothing to appear on and fails.
        Robolectric.buildActivity(Activity::class.java).setup().get().finish()
        activity.finish()
        // Cleared so only the callbacks of this show are compared.
        app.calls.clear()
        SplashManager.showAdIfAvailable("")
        // The routing names of SplashManager's listener are hidden strings; "" takes the first branch.
        assertEquals(listOf("rvShowFail 0"), app.calls)
        // A failed show is not counted, and idling reloads the ad.
        assertEquals(0, displayTimes)
        idleMain()
        assertTrue(SplashManager.isReady())
    }

    @Test
    fun checkSplashAdLoadsNothingWhileTheRulesSayNo() {
        splashConfig(1, 0, 0, 5)
        // Each check below meets exactly one rule that forbids a load: ads removed, a splash
        // showing, another full-screen ad showing, the switch off, and the display cap of 5
        // reached.
        WSDKImpl.isRemoveAd = true
        SplashManager.checkSplashAd()
        WSDKImpl.isRemoveAd = false
        setStatic(SplashManager, "isShowing", true)
        SplashManager.checkSplashAd()
        setStatic(SplashManager, "isShowing", false)
        SplashManager.setHasFullAdShowing(true)
        SplashManager.checkSplashAd()
        SplashManager.setHasFullAdShowing(false)
        splashConfig(0, 0, 0, 5) // switched off
        SplashManager.checkSplashAd()
        splashConfig(1, 0, 1, 5) // the display cap is reached
        SpUtils.save(SpUtils.KEY_SPLASH_DISPLAY_TIMES, 5)
        SplashManager.checkSplashAd()
        // None of the five checks left an ad object behind.
        assertFalse(isLoading)
        SpUtils.save(SpUtils.KEY_SPLASH_DISPLAY_TIMES, 4)
        // One display below the cap of 5, so the same config now loads.
        SplashManager.checkSplashAd()
        assertTrue(isLoading)
    }

    @Test
    fun firstLaunchesOnlyPreloadAndTheFrequencySkipsLaunches() {
        // Trace: first launch skipped, so the ad is only preloaded; a manual show counts 1; second
        // launch shows and counts 2; third launch falls outside the frequency of 2, so the count
        // stays 2.
        splashConfig(1, 1, 2, 9) // skip the first launch, then show every other launch
        SplashManager.checkSplashAd()
        idleMain()
        assertTrue(SplashManager.isReady())
        assertEquals(0, displayTimes)
        SplashManager.showAdIfAvailable("")
        idleMain() // shown, dismissed, the next one loaded
        assertEquals(1, displayTimes)
        SplashManager.checkSplashAd() // second launch: shown
        idleMain()
        assertEquals(2, displayTimes)
        SplashManager.checkSplashAd() // third launch: skipped
        idleMain()
        assertEquals(2, displayTimes)
    }

    @Test
    fun theFrequencyIsTheConfiguredOneAndNotTheFirstSkipCount() {
        // Frequency 2 with no launch skipped: the first check only preloads and the second shows,
        // so the frequency is not read from the skip count.
        splashConfig(1, 0, 2, 9) // no launch skipped first, then a splash every second launch
        SplashManager.checkSplashAd() // first launch: preloaded only
        idleMain()
        assertEquals(0, displayTimes)
        SplashManager.checkSplashAd() // second launch: shown
        idleMain()
        assertEquals(1, displayTimes)
    }

    @Test
    fun withoutConfigItRetriesWithinThreeSeconds() {
        // Without a config the check cannot decide and waits for the config.
        SplashManager.checkSplashAd()
        splashConfig(1, 0, 0, 5)
        // Moving the wait's start more than 3 seconds back means a config arriving now comes too
        // late, and nothing loads.
        setStatic(SplashManager, "needRryTimeMills", System.currentTimeMillis() - 3_001)
        SplashManager.checkSplashWaitConfig()
        assertFalse(isLoading)
        // Clearing the config and checking again starts a new wait; a config arriving within it
        // leads to a load and a show.
        setStatic(BMSSerViceModule, "mSplashConfig", null)
        SplashManager.checkSplashAd()
        splashConfig(1, 0, 0, 5)
        SplashManager.checkSplashWaitConfig()
        idleMain()
        assertEquals(1, displayTimes)
    }

    @Test
    fun anAttributionSwitchWaitsForAdjust() {
        // The fifth value 1 makes the check wait for an Adjust attribution instead of loading.
        splashConfig(1, 0, 0, 5, 1)
        SplashManager.checkSplashAd()
        assertTrue(SplashManager.isAfterAdjustNeedShow())
        assertFalse(isLoading)
        // Adjust (offline here) has no attribution of its own yet, so the SDK's one asks again and waits again.
        WSDKImpl.onAttributionChanged(AdjustAttribution())
        assertTrue(SplashManager.isAfterAdjustNeedShow())
        assertFalse(isLoading)
    }
}
