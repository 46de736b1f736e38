/*
 * Robolectric tests that drive AdManager and AdCacheManger end to end. They check, through
 * RecordingCallBack's calls list, which ad events reach the host app and in what order. Each test
 * starts from a freshly started SDK with a cleared call record. It then registers businesses in
 * AdManager's static config and business maps, so every test depends on that per-test reset of
 * shared singleton state. Main-looper work is drained or advanced by hand, because loads, time
 * limits and callbacks only run when the looper does.
 */
package com.example.ad_lib

import android.content.pm.Signature
import android.os.Looper
import com.example.ad_lib.ad.ADType
import com.example.ad_lib.ad.AdCacheManger
import com.example.ad_lib.ad.AdManager
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.ad.ironSource.IsBusiness
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.example.ad_lib.sdk.bean.SDKConfig
import java.security.MessageDigest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    /**
     * The type names come from ADType, so map keys match the ones AdManager and AdCacheManger look
     * up.
     */
    private val inter = ADType.getAdTypeName(ADType.INTERSTITIAL)
    private val reward = ADType.getAdTypeName(ADType.REWARD_VIDEO)
    private val banner = ADType.getAdTypeName(ADType.BANNER)
    private lateinit var app: RecordingCallBack

    @Before
    fun start() {
        app = startSdk(freshSdk(), SDKConfig("is-key"))
        // Start-up events are dropped, so each assertion sees only what the test itself caused.
        app.calls.clear()
    }

    private fun register(typeName: String, businessName: String, business: com.example.ad_lib.ad.base.IAdBusiness) {
        // Ties an ad type to a business by name. The config entry names businessName, and
        // mBusinessMap maps that same name to the business, so the two must agree.
        AdManager.mConfigMap[typeName] = AdConfigBean(typeName, typeName, businessName, "")
        AdManager.mBusinessMap[businessName] = business
    }

    @Test
    fun eachAdJobAfterInitReachesTheApp() {
        // The ad config's names and businesses are hidden strings: no business is registered, so each job fails.
        AdManager.showBannerAd(80)
        AdManager.showInterAd()
        AdManager.showRewardAd()
        AdManager.showNativeAd()
        AdManager.showCustomAd()
        // Failures are delivered on the main looper, so they appear in calls only after it idles.
        idleMain()
        // Native and custom jobs add no event. The banner failure ends in an empty suffix, while
        // interstitial and reward end in 2 and 1.
        assertEquals(listOf("bannerShowFail ", "interShowFail 2", "rvShowFail 1"), app.calls)
        // With no banner shown, hiding returns false and the need-to-show flag stays off.
        assertFalse(AdManager.hideBannerAd())
        assertFalse(AdManager.mIsBannerNeedShow)
    }

    @Test
    fun ironSourceAdsShowAndCloseThroughTheCache() {
        // IsBusiness is started with the activity WSDKImpl holds, and its start-up work runs on
        // the main looper.
        IsBusiness.init(WSDKImpl.currentActivity!!, "is-key")
        idleMain()
        register(inter, "ironSource", IsBusiness)
        register(reward, "ironSource", IsBusiness)
        // One call loads and shows. Idling lets the show and close callbacks, or show and finish
        // for reward, reach the app.
        AdCacheManger.loadAndShowLimitTime(inter, inter)
        idleMain()
        AdCacheManger.loadAndShowLimitTime(reward, reward)
        idleMain()
        assertEquals(listOf("interShow 2", "interClose 2", "rvShow 1", "rvFinish 1"), app.calls)
    }

    @Test
    fun aCachedAdIsShownAndTheNextOneLoaded() {
        val business = FakeBusiness()
        register(inter, "fake", business)
        // The first request creates ads[0], and fill completes the load, which shows it for the
        // interstitial type.
        AdCacheManger.loadAndShowLimitTime(inter, inter)
        business.ads[0].fill()
        assertEquals(listOf(inter), business.ads[0].shownFor)
        AdCacheManger.loadAndShowLimitTime(inter, inter)
        // Advancing past LOAD_LIMIT_MILLIS before the load completes makes this show fail with
        // interShowFail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdCacheManger.LOAD_LIMIT_MILLIS + 1))
        // An ad that fills after the time limit is kept in the cache instead of being shown.
        business.ads[1].fill()
        assertTrue(AdCacheManger.isCacheDone(inter))
        assertTrue(business.ads[1].shownFor.isEmpty())

        // Showing from the cache uses ads[1] and starts a new load at once, hence three ads and an
        // empty cache.
        AdCacheManger.showAdByCache(inter, inter)
        assertEquals(listOf(inter), business.ads[1].shownFor)
        assertEquals(3, business.ads.size)
        assertFalse(AdCacheManger.isCacheDone(inter))
        // The events are the first show, the timed-out show, then the cached show.
        assertEquals(listOf("interShow 2", "interShowFail 2", "interShow 2"), app.calls)
    }

    @Test
    fun requestTypeLoopsTakeTheCachedTypeThenTheFirstReadyBusiness() {
        val notReady = FakeBusiness(ready = false)
        val ready = FakeBusiness()
        register(reward, "slow", notReady)
        register(inter, "fake", ready)
        // Both request lists are replaced so interstitial and reward requests each try reward
        // first and then interstitial.
        setStatic(BMSSerViceModule, "mInterRequestTypeList", mutableListOf(ADType.REWARD_VIDEO, ADType.INTERSTITIAL))
        setStatic(BMSSerViceModule, "mRvRequestTypeList", mutableListOf(ADType.REWARD_VIDEO, ADType.INTERSTITIAL))

        AdManager.showInterAd()
        // The not-ready reward business is skipped without a load, and the ready interstitial
        // business gets one.
        assertTrue(notReady.ads.isEmpty())
        assertEquals(1, ready.ads.size)
        ready.ads[0].fill()
        assertEquals(1, ready.ads[0].shownFor.size)

        // Clearing makes index 0 refer to the next load again.
        ready.ads.clear()
        AdCacheManger.loadAndShowLimitTime(inter, inter)
        // The time limit passes before the fill, so the ad filled below waits in the interstitial
        // cache.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdCacheManger.LOAD_LIMIT_MILLIS + 1))
        ready.ads[0].fill()
        // The reward request takes the cached interstitial ad from its type list instead of
        // loading a new one.
        AdManager.showRewardAd()
        assertEquals(1, ready.ads[0].shownFor.size)

        AdManager.mBusinessMap.clear()
        app.calls.clear()
        // With no business registered, the reward request ends in exactly one rvShowFail.
        AdManager.showRewardAd()
        assertEquals(listOf("rvShowFail 1"), app.calls)
    }

    @Test
    fun hideBannerAdRemovesTheBannerOnScreen() {
        val business = FakeBusiness()
        register(banner, "fake", business)
        // Before any banner exists, hiding returns false.
        assertFalse(AdCacheManger.hideBannerAd())
        // The flag must be set, or a filled banner is not shown.
        AdManager.mIsBannerNeedShow = true
        AdCacheManger.loadAndShowLimitTime(banner, banner)
        business.ads[0].fill()
        // Hiding destroys the shown banner, and a second hide finds nothing and returns false.
        assertTrue(AdCacheManger.hideBannerAd())
        assertTrue(business.ads[0].destroyed)
        assertFalse(AdCacheManger.hideBannerAd())
        assertEquals(listOf("bannerShow", "bannerRemoved"), app.calls)
    }

    @Test
    fun theSignatureCheckAfterAShowNeedsTheAppsOwnDigest() {
        val application = WSDKImpl.mApplication
        val certificate = byteArrayOf(1, 2, 3, 4)
        // The app's package is given a single 4-byte signature whose SHA-256 becomes the expected
        // digest.
        @Suppress("DEPRECATION")
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).signatures =
            arrayOf(Signature(certificate))
        // The digest is upper-case hex with two characters per byte, so byte 10 gives "0A".
        val digest = MessageDigest.getInstance("SHA-256").digest(certificate).joinToString("") { "%02X".format(it) }

        WSDKImpl.checkSignList = listOf("00ff")
        // A list without the app's digest makes the show call throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { AdManager.showInterAd() }
        // The digest still matches with spaces around it, so this show does not throw.
        WSDKImpl.checkSignList = listOf("00ff", " $digest ")
        AdManager.showInterAd()
    }
}
