/*
 * Decides whether and when to show an app-open ad from one AdmobSplashAd instance, driven by the
 * process coming to the foreground. registerActivityLifecycleCallbacks adds this object as a
 * process lifecycle observer, so each ON_START calls triggerSplash, which launches
 * SplashLaunchBlock on the main dispatcher once AdmobBusiness reports init success. checkSplashAd
 * applies the remote splash config (on/off switch, first skips, spacing, display cap, attribution)
 * and then either shows, hands off to AdCacheManger, or only preloads through loadSplashAd. The
 * listener given to load keeps the shared flags isShowing, isNeedDirectShow and admobSplashAd
 * current, preloads again after a close or failed show, and forwards show and close events to
 * WSDKImpl's callback.
 */
package com.example.ad_lib.ad

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import com.example.ad_lib.StringFog
import com.example.ad_lib.ad.admob.AdmobBusiness
import com.example.ad_lib.ad.admob.AdmobSplashAd
import com.example.ad_lib.ad.base.AdChainListener
import com.example.ad_lib.ad.base.IAd
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.utils.AdProcessType
import com.example.ad_lib.utils.SpUtils
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import com.example.ad_lib.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SplashManager : LifecycleObserver {
    /**
     * The only loaded ad; null until the first load, and set back to null on close or failed show
     * so the next loadSplashAd builds a fresh one.
     */
    private var admobSplashAd: AdmobSplashAd? = null

    /**
     * fromType of the latest showAdIfAvailable call; onFill reuses it for a direct show and onShow
     * reports it as showType.
     */
    internal var mFromType = StringFog.decrypt("", "")
    /**
     * True from onShow until onClose or onShowFailed; while set, checkSplashAd refuses to run.
     */
    private var isShowing = false
    /**
     * Set only when the splash config is missing or has fewer than four entries; needRryTimeMills
     * holds the moment, so checkSplashWaitConfig can retry within 3000 ms.
     */
    private var isNeedRetry = false
    private var needRryTimeMills = 0L

    /**
     * Changed only through setHasFullAdShowing; while true, checkSplashAd stops before reading
     * config.
     */
    private var hasFullAdShowing: Boolean = false   // 全屏广告是否显示中
    /**
     * Set when the attribution gate applies but Adjust has no attribution yet; this object only
     * sets it, and callers read it through isAfterAdjustNeedShow.
     */
    private var isAfterAdjustNeedShow: Boolean = false  // 开屏广告是否需要在adjust回调后再展示
    // 加载完成后是否直接展示
    private var isNeedDirectShow: Boolean = false

    /**
     * isShow is stored before the early returns, so a rejected call still changes the direct-show
     * flag. Ids rotate through a counter in SpUtils: index = counter % size, then counter + 1 is
     * saved; e.g. counter 7 with 3 ids loads index 1 and stores 8.
     */
    fun loadSplashAd(isShow: Boolean) {
        isNeedDirectShow = isShow
        if (WSDKImpl.isRemoveAd) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }

        // A ready ad is kept rather than replaced by a new load.
        if (admobSplashAd?.isReady() == true) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }

        val splashIdList = BMSSerViceModule.splashIdList
        if (splashIdList == null || splashIdList.isEmpty()) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }

        val sp = SpUtils.obtain()
        val splashIndex = sp.getInt(StringFog.decrypt("", ""), 0)
        val index = splashIndex % splashIdList.size
        // The counter advances before the chosen id is checked, so a blank id still uses up its
        // turn.
        SpUtils.obtain().save(StringFog.decrypt("", ""), splashIndex + 1)
        val splashRequest =
            splashIdList[index]
        val splashAdId = splashRequest.getSplashId()

        if (TextUtils.isEmpty(splashAdId)) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }

        log(StringFog.decrypt("", "") + splashAdId)

        // Replaces any earlier instance, which cannot be ready here because of the check above.
        admobSplashAd = AdmobSplashAd()
        admobSplashAd!!.load(splashAdId.trim(), object : AdChainListener {
            override fun onClick(fromAdType: String) {
                log(StringFog.decrypt("", ""))
                // 开屏 -- 点击了广告
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.CLICK)
            }

            // Clears the ad and isShowing before anything else, then preloads without showing so
            // the next launch has an ad; the reward or interstitial callback is picked by matching
            // fromAdType against two decrypted constants.
            override fun onClose(isUserRewarded: Boolean, fromAdType: String) {
                log(StringFog.decrypt("", ""))
                admobSplashAd = null
                isShowing = false
                // 开屏广告关闭
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.CLOSE)
                // Because admobSplashAd is already null, the isReady check in loadSplashAd passes
                // and a new load starts.
                loadSplashAd(false)
                if (fromAdType == StringFog.decrypt("", "")) {
                    if (isUserRewarded) {
                        WSDKImpl.mWCommercialAdCallBack?.onRewardVideoFinish(ADType.getAdTypeValue(fromAdType))
                    } else {
                        WSDKImpl.mWCommercialAdCallBack?.onRewardVideoClose(ADType.getAdTypeValue(fromAdType))
                    }
                    WSDKImpl.hideLoadingDialog()
                } else if (fromAdType == StringFog.decrypt("", "")) {
                    WSDKImpl.mWCommercialAdCallBack?.onInterstitialClose(ADType.getAdTypeValue(fromAdType))
                    WSDKImpl.hideLoadingDialog()
                }
            }

            override fun onCompleted(fromAdType: String) {
                log(StringFog.decrypt("", ""))
                // 开屏广告视频播放完成 - 广告视频完成
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.COMPLETED)
            }

            // isNeedDirectShow is true only when the load came from showAdIfAvailable via
            // loadSplashAd(true), so only those loads show right after fill.
            override fun onFill(ad: IAd?, adFillTime: Float?) {
                log(StringFog.decrypt("", "") + adFillTime + StringFog.decrypt("", ""))
                // 开屏广告加载成功-广告填充时间
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.FILL, time = adFillTime)
                // 需要直接展示时，填充后立即展示
                if (isNeedDirectShow) {
                    showAdIfAvailable(mFromType)
                }
            }

            // Drops any pending direct-show request before the failure is tracked.
            override fun onFillFailed(errorCode: Int?, msg: String, adFillTime: Float?) {
                isNeedDirectShow = false
                log(StringFog.decrypt("", "") + errorCode + StringFog.decrypt(
                    "",
                    ""
                ) + msg)
                // 开屏加载失败 - 错误code
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = errorCode, errorMsg = msg)
                //开屏加载失败-广告填充时间
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.FILL_FAILED, time = adFillTime)
            }

            override fun onLoad() {
                log(StringFog.decrypt("", ""))
                //开屏加载成功
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD)
            }

            override fun onRequest() {
                log(StringFog.decrypt("", ""))
            }

            // Counts every display in KEY_SPLASH_DISPLAY_TIMES, which checkSplashAd compares with
            // the display cap; nothing in this object resets that count.
            override fun onShow(fromAdType: String) {
                isShowing = true
                val sp = SpUtils.obtain()
                val times = sp.getInt(SpUtils.KEY_SPLASH_DISPLAY_TIMES, 0) + 1
                SpUtils.obtain().save(SpUtils.KEY_SPLASH_DISPLAY_TIMES, times)
                log(StringFog.decrypt("", "") + times)
                //开屏加载展示
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.SHOW, showType = ADType.getAdTypeValue(mFromType))
                if (fromAdType == StringFog.decrypt("", "")) {
                    WSDKImpl.mWCommercialAdCallBack?.onRewardVideoShow(ADType.getAdTypeValue(fromAdType))
                    WSDKImpl.hideLoadingDialog()
                } else if (fromAdType == StringFog.decrypt("", "")) {
                    WSDKImpl.mWCommercialAdCallBack?.onInterstitialShow(ADType.getAdTypeValue(fromAdType))
                    WSDKImpl.hideLoadingDialog()
                }
            }

            // Mirrors onClose: the ad is dropped, isShowing cleared and a preload started before
            // the fail callbacks run.
            override fun onShowFailed(errorCode: Int?, msg: String, fromAdType: String) {
                log(StringFog.decrypt("", "") + errorCode + StringFog.decrypt("", "") + msg)
                admobSplashAd = null
                // 开屏展示失败 - 错误code
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.SHOW_FAILED, errorCode = errorCode, errorMsg = msg)
                isShowing = false
                loadSplashAd(false)
                if (fromAdType == StringFog.decrypt("", "")) {
                    WSDKImpl.mWCommercialAdCallBack?.onRewardVideoShowFail(msg, ADType.getAdTypeValue(fromAdType))
                    WSDKImpl.hideLoadingDialog()
                } else if (fromAdType == StringFog.decrypt("", "")) {
                    WSDKImpl.mWCommercialAdCallBack?.onInterstitialShowFail(msg, ADType.getAdTypeValue(fromAdType))
                    WSDKImpl.hideLoadingDialog()
                }
            }
        })
    }

    /**
     * Gates run in order: removed ads, ad already showing, full-screen ad showing, then config;
     * each early stop is tracked as LOAD_FAILED except the display-cap stop.
     */
    fun checkSplashAd() {
        if (WSDKImpl.isRemoveAd) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }

        if (isShowing) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }
        if (hasFullAdShowing) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }
        val sp = SpUtils.obtain()
        // Launch count read from SpUtils; this object only reads this key.
        val launchTimes = sp.getInt(StringFog.decrypt("", ""), 0)

        val splashConfigArray = BMSSerViceModule.splashConfig
        // Cleared on every check, so only the missing-config branch below leaves a retry pending.
        isNeedRetry = false
        // Needs at least four config entries; a fifth, the attribution switch, defaults to 0 when
        // absent.
        if (splashConfigArray != null && splashConfigArray.size >= 4) {
            log(StringFog.decrypt("", "") + splashConfigArray)
            //是否展示
            val switch_status = splashConfigArray[0].toInt()
            //首次跳过次数
            val first_frequency = splashConfigArray[1].toInt()
            //展示频率
            val frequency_cap = splashConfigArray[2].toInt()
            //展示上限
            val daily_frequency_cap = splashConfigArray[3].toInt()
            //归因判断标志
            val switch_irr = if (splashConfigArray.size >= 5) splashConfigArray[4].toInt() else 0

            if (switch_status == 0) {
                log(StringFog.decrypt("", ""))
                ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.LOAD_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
                return
            }

            // Skips launches below first_frequency + 1 but still preloads. E.g. first_frequency 2:
            // launches 0 to 2 only preload and launch 3 is the first that may show.
            if (first_frequency != 0 && launchTimes < first_frequency + 1) {
                log(StringFog.decrypt("", "") + first_frequency + StringFog.decrypt("", "") + launchTimes)
                loadSplashAd(false)
                return
            }

            // After the first eligible launch, only every frequency_cap-th launch shows. E.g.
            // first_frequency 2, frequency_cap 3: launch 3 shows, 4 gives (4-3)%3=1 and 5 gives 2
            // so both preload, and 6 gives 0 and shows.
            if (frequency_cap != 0 && launchTimes != first_frequency + 1 && (launchTimes - first_frequency - 1) % frequency_cap != 0) {
                val left = (launchTimes - first_frequency - 1) % frequency_cap
                log(StringFog.decrypt("", "") + frequency_cap + StringFog.decrypt("", "") + left)
                loadSplashAd(false)
                return
            }

            // The display cap applies only when frequency_cap is non-zero; reaching it returns
            // without preloading.
            if (frequency_cap != 0) {
                val times = SpUtils.obtain().getInt(SpUtils.KEY_SPLASH_DISPLAY_TIMES, 0)
                if (times >= daily_frequency_cap) {
                    log(StringFog.decrypt("",
                        "") + daily_frequency_cap + StringFog.decrypt("", "") + times)
                    return
                }
            }

            log(StringFog.decrypt("", ""))

            //0-直接展示，非0-需先拿到Adjust归因结果
            if (switch_irr == 0) {
                log(StringFog.decrypt("", ""))
                showAdIfAvailable(StringFog.decrypt("", ""))
            } else {
                // With attribution known, the campaign is compared to a decrypted constant: a
                // match shows through showAdIfAvailable, anything else goes through AdCacheManger,
                // either from a finished cache or through its time-limited load-and-show.
                if (Adjust.getAttribution() != null) {
                    isAfterAdjustNeedShow = false
                    val campaign = WSDKImpl.getUserPropertyCampaign()
                    if (StringFog.decrypt("", "") == campaign) {
                        log(StringFog.decrypt("", ""))
                        showAdIfAvailable(StringFog.decrypt("", ""))
                    } else {
                        //缓存已完成则从缓存展示，否则限时加载并展示
                        log(StringFog.decrypt(
                            "",
                            "") + campaign + StringFog.decrypt("", ""))
                        if (AdCacheManger.isCacheDone(StringFog.decrypt("", ""))) {
                            log(StringFog.decrypt("", ""))
                            AdCacheManger.showAdByCache(
                                StringFog.decrypt(
                                    "",
                                    ""
                                ), StringFog.decrypt("", ""))
                        } else {
                            log(StringFog.decrypt("", ""))
                            AdCacheManger.loadAndShowLimitTime(StringFog.decrypt("", ""),
                                StringFog.decrypt("", ""))
                        }
                    }
                } else {
                    // No attribution yet, so nothing is shown or loaded here; only the pending
                    // flag records the need.
                    isAfterAdjustNeedShow = true
                    log(StringFog.decrypt("", ""))
                }
            }
        } else {
            // Records when the config was missing, for checkSplashWaitConfig's 3000 ms window.
            isNeedRetry = true
            needRryTimeMills = System.currentTimeMillis()
            log(StringFog.decrypt("", ""))
        }
    }

    /**
     * Re-runs checkSplashAd only inside 3000 ms of the missing-config check; e.g. flagged at t, a
     * call at t+2500 retries, while a call at t+3500 only logs and leaves isNeedRetry set.
     */
    fun checkSplashWaitConfig() {
        if (isNeedRetry && System.currentTimeMillis() - needRryTimeMills < 3000) {
            log(StringFog.decrypt("", ""))
            this.checkSplashAd()
        } else if (isNeedRetry) {
            log(StringFog.decrypt("", ""))
        }
    }

    fun getHasFullAdShowing(): Boolean {
        return hasFullAdShowing
    }

    fun setHasFullAdShowing(hasFullAdShowing: Boolean) {
        this.hasFullAdShowing = hasFullAdShowing
    }

    fun isAfterAdjustNeedShow(): Boolean {
        return isAfterAdjustNeedShow
    }

    fun setAfterAdjustNeedShow(afterAdjustNeedShow: Boolean) {
        isAfterAdjustNeedShow = afterAdjustNeedShow
    }

    /**
     * True only when an ad exists and reports ready.
     */
    fun isReady(): Boolean {
        return admobSplashAd?.isReady() == true
    }

    /**
     * fromType is stored before any check so a later onFill uses it. The removed-ads stop applies
     * only when fromType matches one decrypted constant; otherwise a ready ad is shown, or a load
     * starts that shows on fill.
     */
    fun showAdIfAvailable(fromType: String, isFromTimeOut: Boolean = false) {
        mFromType = fromType
        if (isFromTimeOut) {
            log(StringFog.decrypt("", ""))
        }
        if (StringFog.decrypt("", "") == mFromType && WSDKImpl.isRemoveAd) {
            log(StringFog.decrypt("", ""))
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.SHOW_FAILED, errorCode = 999999, errorMsg = StringFog.decrypt("", ""))
            return
        }
        if (isReady()) {
            admobSplashAd?.show(fromType)
        } else {
            loadSplashAd(true)
        }
    }

    /**
     * Does nothing, not even tracking, until AdmobBusiness reports init success; each call creates
     * a new main-thread scope for the launch block.
     */
    fun triggerSplash() {
        if (AdmobBusiness.isInitSuccess()) {
            ThinkingAnalyticsSDKUtils.trackAdSplash(AdProcessType.REQUEST)
            CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
                SplashLaunchBlock.actionSplashLuanch()
            }
        }
    }

    /**
     * 应用回到前台时触发开屏流程
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // ProcessLifecycleOwner sends ON_START when the app's first activity starts after all were
        // stopped, so this runs once per return to the foreground.
        triggerSplash()
    }

    /**
     * Must be called for onMoveToForeground to fire at all; it uses the whole-process lifecycle
     * rather than any single activity's.
     */
    fun registerActivityLifecycleCallbacks() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
