/*
 * Loads, caches and shows ads by ad-type name. loadAd asks the business named in
 * AdManager.mConfigMap for a fresh IAd and loads it with a listener bound to that name, and that
 * listener's onFill shows the ad at once if a show is waiting for it, or else caches it.
 * showAdByCache takes the cached ad and starts the next load, while loadAndShowLimitTime registers
 * a waiting show with a main-thread time-out. These paths share the maps without locks, so calls
 * and ad callbacks are expected on one thread, the one the time-out runs on through the main
 * handler.
 */
package com.example.ad_lib.ad

import com.example.ad_lib.ad.base.AdChainListener
import com.example.ad_lib.ad.base.IAd
import com.example.ad_lib.utils.AdProcessType
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import com.example.ad_lib.utils.ThreadUtils
import com.example.ad_lib.utils.log

/**
 * Keeps at most one loaded ad per ad-type name, loads them through the business that AdManager's config
 * names, and shows them. What happens to a shown ad reaches the app and the trackers by the job that
 * asked for it (fromType), as an ad-type name of ADType.
 */
object AdCacheManger {
    const val LOAD_LIMIT_MILLIS = 5_000L

    /**
     * A new fill for a name overwrites any ad already cached under it.
     */
    private val cachedAds = mutableMapOf<String, IAd>()
    /**
     * Holds the names with a load under way; a second loadAd for one of them is dropped until its
     * fill or fill failure arrives.
     */
    private val loadingNames = mutableSetOf<String>()
    // the shows that wait for a load within the time limit: ad-type name to fromType, and their time-outs
    private val waitingShows = mutableMapOf<String, String>()
    private val timeouts = mutableMapOf<String, Runnable>()
    /**
     * The one banner being shown; showing another destroys this one first.
     */
    private var bannerOnScreen: IAd? = null

    fun isCacheDone(name: String): Boolean = cachedAds[name]?.isReady() == true

    /** Shows the cached ad and loads the next one. */
    fun showAdByCache(name: String, fromType: String) {
        // Removed before the check, so an ad that is not ready is dropped, and this path then
        // starts no new load.
        val ad = cachedAds.remove(name)
        if (ad == null || !ad.isReady()) {
            reportShowFailed(name, fromType, "no cached ad for $name")
            return
        }
        showAd(name, ad, fromType)
        // Starts refilling the cache; the loadingNames guard makes this do nothing if a load is
        // already under way.
        loadAd(name)
    }

    /** Loads an ad with the loading dialog up and shows it if it fills within the time limit; a later one is kept. */
    fun loadAndShowLimitTime(name: String, fromType: String) {
        WSDKImpl.showLoadingDialog()
        // A second call for the same name before the fill replaces fromType, so the latest job
        // gets the ad.
        waitingShows[name] = fromType
        val timeout = Runnable {
            timeouts.remove(name)
            // Reports failure only if the show is still waiting: a fill or failure that came first
            // has already removed the entry through stopWaiting.
            if (waitingShows.remove(name) != null) {
                reportShowFailed(name, fromType, "$name did not load in time")
            }
        }
        // Cancels any earlier time-out for this name, so only the newest 5-second window counts.
        timeouts.put(name, timeout)?.let { ThreadUtils.mMainHandler.removeCallbacks(it) }
        ThreadUtils.mMainHandler.postDelayed(timeout, LOAD_LIMIT_MILLIS)
        // If a load is already running, this returns at once, and that load's fill serves the
        // waiting show.
        loadAd(name)
    }

    /** Removes the banner on screen; false when there is none. */
    fun hideBannerAd(): Boolean {
        val banner = bannerOnScreen ?: return false
        bannerOnScreen = null
        banner.destroy()
        WSDKImpl.mWCommercialAdCallBack?.onBannerRemoved()
        ThinkingAnalyticsSDKUtils.trackBannerAd(AdProcessType.CLOSE)
        return true
    }

    private fun loadAd(name: String) {
        if (name in loadingNames) return
        val config = AdManager.mConfigMap[name]
        val business = config?.business?.let { AdManager.mBusinessMap[it] }
        // Null when the name has no config, the business is unknown or not yet initialized, or the
        // business makes no ad of this type, as AdmobBusiness does for "banner".
        val ad = if (business?.isInitSuccess() == true) business.createAd(name) else null
        if (ad == null) {
            log("no ready ad business for [$name]")
            track(name, AdProcessType.LOAD_FAILED, msg = "no ad business")
            // A waiting show fails now instead of at its time-out.
            stopWaiting(name)?.let { reportShowFailed(name, it, "no ad business ready for $name") }
            return
        }
        loadingNames += name
        ad.load(config?.adPosition ?: "", listenerFor(name))
    }

    /**
     * Cancels the name's time-out and returns the fromType of its waiting show, or null when no
     * show is waiting.
     */
    private fun stopWaiting(name: String): String? {
        timeouts.remove(name)?.let { ThreadUtils.mMainHandler.removeCallbacks(it) }
        return waitingShows.remove(name)
    }

    private fun showAd(name: String, ad: IAd, fromType: String) {
        if (ADType.getAdTypeValue(name) == ADType.BANNER) {
            // When AdManager.mIsBannerNeedShow is false, the banner goes back to the cache
            // unshown, even when a show was waiting for it.
            if (!AdManager.mIsBannerNeedShow) {
                cachedAds[name] = ad
                return
            }
            bannerOnScreen?.destroy()
            bannerOnScreen = ad
        }
        ad.show(fromType)
    }

    private fun listenerFor(name: String) = object : AdChainListener {
        override fun onRequest() = track(name, AdProcessType.REQUEST)

        override fun onLoad() = track(name, AdProcessType.LOAD)

        override fun onFill(ad: IAd?, adFillTime: Float?) {
            loadingNames -= name
            track(name, AdProcessType.FILL, adFillTime)
            // With no ad the fill is only tracked, and a waiting show keeps waiting until its
            // time-out.
            if (ad == null) return
            val fromType = stopWaiting(name)
            if (fromType != null) showAd(name, ad, fromType) else cachedAds[name] = ad
        }

        override fun onFillFailed(errorCode: Int?, msg: String, adFillTime: Float?) {
            loadingNames -= name
            track(name, AdProcessType.FILL_FAILED, adFillTime)
            track(name, AdProcessType.LOAD_FAILED, code = errorCode, msg = msg)
            stopWaiting(name)?.let { reportShowFailed(name, it, msg) }
        }

        override fun onShow(fromAdType: String) {
            // The callback follows the job and the number passed follows the ad: an ad named
            // "reward_video" shown for "interstitial" calls onInterstitialShow(1).
            val actualAdType = ADType.getAdTypeValue(name)
            when (ADType.getAdTypeValue(fromAdType)) {
                ADType.REWARD_VIDEO -> WSDKImpl.mWCommercialAdCallBack?.onRewardVideoShow(actualAdType)
                ADType.INTERSTITIAL -> WSDKImpl.mWCommercialAdCallBack?.onInterstitialShow(actualAdType)
                ADType.BANNER -> WSDKImpl.mWCommercialAdCallBack?.onBannerShow()
            }
            if (isFullScreen(fromAdType)) SplashManager.setHasFullAdShowing(true)
            WSDKImpl.hideLoadingDialog()
            track(fromAdType, AdProcessType.SHOW)
        }

        override fun onShowFailed(errorCode: Int?, msg: String, fromAdType: String) =
            reportShowFailed(name, fromAdType, msg, errorCode)

        override fun onCompleted(fromAdType: String) = track(fromAdType, AdProcessType.COMPLETED)

        override fun onClick(fromAdType: String) = track(fromAdType, AdProcessType.CLICK)

        override fun onClose(isUserRewarded: Boolean, fromAdType: String) {
            val actualAdType = ADType.getAdTypeValue(name)
            when (ADType.getAdTypeValue(fromAdType)) {
                ADType.REWARD_VIDEO -> if (isUserRewarded) {
                    WSDKImpl.mWCommercialAdCallBack?.onRewardVideoFinish(actualAdType)
                } else {
                    WSDKImpl.mWCommercialAdCallBack?.onRewardVideoClose(actualAdType)
                }
                ADType.INTERSTITIAL -> WSDKImpl.mWCommercialAdCallBack?.onInterstitialClose(actualAdType)
            }
            if (isFullScreen(fromAdType)) SplashManager.setHasFullAdShowing(false)
            track(fromAdType, AdProcessType.CLOSE)
        }
    }

    private fun isFullScreen(fromType: String) =
        ADType.getAdTypeValue(fromType).let { it == ADType.REWARD_VIDEO || it == ADType.INTERSTITIAL }

    /**
     * errorCode defaults to 999999 for failures that have no network code; the ad classes send the
     * same code.
     */
    private fun reportShowFailed(name: String, fromType: String, msg: String, errorCode: Int? = 999999) {
        log("show of [$name] for [$fromType] failed: $msg")
        val actualAdType = ADType.getAdTypeValue(name)
        // Splash and native jobs get no app callback and are only tracked, and track has no splash
        // branch.
        when (ADType.getAdTypeValue(fromType)) {
            ADType.REWARD_VIDEO -> WSDKImpl.mWCommercialAdCallBack?.onRewardVideoShowFail(msg, actualAdType)
            ADType.INTERSTITIAL -> WSDKImpl.mWCommercialAdCallBack?.onInterstitialShowFail(msg, actualAdType)
            ADType.BANNER -> WSDKImpl.mWCommercialAdCallBack?.onBannerShowFail(msg)
        }
        if (isFullScreen(fromType)) SplashManager.setHasFullAdShowing(false)
        WSDKImpl.hideLoadingDialog()
        track(fromType, AdProcessType.SHOW_FAILED, code = errorCode, msg = msg)
    }

    /**
     * Unknown and splash names are not tracked, and banner events drop time, code and msg.
     */
    private fun track(typeName: String, type: AdProcessType, time: Float? = 0f, code: Int? = 0, msg: String? = "") {
        when (ADType.getAdTypeValue(typeName)) {
            ADType.REWARD_VIDEO -> ThinkingAnalyticsSDKUtils.trackRVAd(type, time, code, msg)
            ADType.INTERSTITIAL -> ThinkingAnalyticsSDKUtils.trackInterAd(type, time, code, msg)
            ADType.BANNER -> ThinkingAnalyticsSDKUtils.trackBannerAd(type)
            ADType.NATIVE -> ThinkingAnalyticsSDKUtils.trackAdNative(type, time, code, msg)
        }
    }
}
