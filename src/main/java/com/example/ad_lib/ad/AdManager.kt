/*
 * Routes show requests for banner, interstitial, native, rewarded and custom ads by showing a
 * cached ad first and otherwise starting a timed load-and-show through AdCacheManger. init must
 * run first: parseAdConfig fills mConfigMap with per-format configs, and parseBusiness asks the
 * factory for network adapters and keeps the non-null ones in mBusinessMap. Interstitial and
 * rewarded requests walk an ordered type list from BMSSerViceModule twice, first for a cached ad
 * and then for a type whose configured business is initialised. They report through WSDKImpl
 * callbacks and analytics when both passes find nothing. After those two flows, checkCute verifies
 * the app signature against WSDKImpl.checkSignList.
 */
package com.example.ad_lib.ad

import android.app.Activity
import com.example.ad_lib.StringFog
import com.example.ad_lib.ad.base.IAdBusiness
import com.example.ad_lib.ad.base.IAdBusinessFactory
import com.example.ad_lib.ad.ironSource.IsBusiness
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.example.ad_lib.sdk.bean.BusinessBean
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.utils.AdProcessType
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import com.example.ad_lib.utils.log

object AdManager {

    /**
     * Adapters keyed by business name, written only by parseBusiness; a name appears only when the
     * factory returned a non-null adapter for it.
     */
    val mBusinessMap = mutableMapOf<String, IAdBusiness>()

    /**
     * Format configs keyed by type name; the fallback loops read the business field here to find
     * which adapter serves a type.
     */
    val mConfigMap = mutableMapOf<String, AdConfigBean>()

    /**
     * banner相关逻辑
     * */
    private var mBannerLocation: Int = 0
    private var mIsInterruptBannerShow: Boolean = false

    /**
     * Set by showBannerAd and cleared by hideBannerAd; volatile so a write on one thread is seen
     * by readers on other threads.
     */
    @Volatile
    var mIsBannerNeedShow: Boolean = false


    /**
     * mConfigMap is cleared and rebuilt on each call, but mBusinessMap is never cleared, so an
     * adapter from an earlier init stays if the factory returns null for that name later.
     */
    fun init(activity: Activity, sdkConfig: SDKConfig, factory: IAdBusinessFactory) {
        parseAdConfig()
        parseBusiness(activity, sdkConfig, factory)
    }

    val bannerLocation: Int
        get() {
            return mBannerLocation
        }

    /**
     * 开始展示banner广告
     */
    fun showBannerAd(location: Int) {
        // The location is recorded before any show attempt and exposed through bannerLocation;
        // mIsBannerNeedShow stays true even when the failure branch below runs.
        mBannerLocation = location
        mIsBannerNeedShow = true
        if (AdCacheManger.isCacheDone(StringFog.decrypt("", ""))) {
            log(StringFog.decrypt("", ""))
            AdCacheManger.showAdByCache(
                StringFog.decrypt("", ""), StringFog.decrypt("", "")
            )
        } else {
            // Unlike the other formats, the banner load path checks the IsBusiness adapter
            // directly instead of looking it up through mConfigMap and mBusinessMap.
            if (IsBusiness.isInitSuccess()) {
                log(StringFog.decrypt("", ""))
                AdCacheManger.loadAndShowLimitTime(
                    StringFog.decrypt("", ""), StringFog.decrypt("", "")
                )
            } else {
                val message = StringFog.decrypt("", "")
                log(message)
                WSDKImpl.mWCommercialAdCallBack?.onBannerShowFail(message)
                ThinkingAnalyticsSDKUtils.trackBannerAd(
                    AdProcessType.SHOW_FAILED
                )
            }
        }
    }

    /**
     * 关闭/隐藏 banner广告
     */
    fun hideBannerAd(): Boolean {
        // The flag is cleared before hiding, so the manager stops wanting a banner even when
        // hideBannerAd returns false.
        mIsBannerNeedShow = false
        return AdCacheManger.hideBannerAd()
    }

    fun showInterAd() {
        val interRequestType = BMSSerViceModule.interRequestType
        if (!interRequestType.isNullOrEmpty()) {
            var showSuccess = false
            // The order of interRequestType is the priority order; the first cached type wins,
            // e.g. with list [A, B] where only B is cached, B is shown.
            for (interType in interRequestType) {
                val adTypeName = ADType.getAdTypeName(interType)
                // A type whose name matches this decoded name is skipped only in the cache pass;
                // the load pass below still considers it.
                if (StringFog.decrypt("", "") == adTypeName) {
                    log(
                        StringFog.decrypt("", "") + adTypeName + StringFog.decrypt("", "")
                    )
                    continue
                }
                if (AdCacheManger.isCacheDone(adTypeName)) {
                    log(
                        StringFog.decrypt("", "") + adTypeName + StringFog.decrypt("", "")
                    )
                    AdCacheManger.showAdByCache(
                        adTypeName,
                        StringFog.decrypt("", "")
                    )
                    showSuccess = true
                    break
                } else {
                    log(
                        StringFog.decrypt("", "") + adTypeName + StringFog.decrypt("", "")
                    )
                }
            }
            if (!showSuccess) {
                var requestSuccess = false
                // Load pass: a type with no config gives a null business, and containsKey(null) is
                // false, so that type is skipped, as is one whose adapter has not initialised.
                for (interType in interRequestType) {
                    val adTypeName = ADType.getAdTypeName(interType)
                    val adConfigBean = mConfigMap[adTypeName]
                    if (mBusinessMap.containsKey(adConfigBean?.business)) {
                        val adBusiness = mBusinessMap[adConfigBean?.business]
                        if (adBusiness != null && adBusiness.isInitSuccess()) {
                            log(
                                StringFog.decrypt("", "") + adTypeName + StringFog.decrypt(
                                    "", ""
                                )
                            )
                            AdCacheManger.loadAndShowLimitTime(
                                adTypeName,
                                StringFog.decrypt("", "")
                            )
                            requestSuccess = true
                            break
                        }
                    }
                }
                // Reached only when no listed type was cached and none had an initialised adapter;
                // the loading dialog is hidden here because no ad will replace it.
                if (!requestSuccess) {
                    val message = StringFog.decrypt("", "")
                    log(message)
                    WSDKImpl.mWCommercialAdCallBack?.onInterstitialShowFail(message)
                    ThinkingAnalyticsSDKUtils.trackInterAd(
                        AdProcessType.SHOW_FAILED, 0f, 999999, message
                    )
                    WSDKImpl.hideLoadingDialog()
                }
            }
        } else {
            // A null or empty request list is reported with the same callback, analytics event and
            // dialog hiding as an exhausted list.
            val message = StringFog.decrypt("", "")
            log(message)
            WSDKImpl.mWCommercialAdCallBack?.onInterstitialShowFail(message)
            ThinkingAnalyticsSDKUtils.trackInterAd(
                AdProcessType.SHOW_FAILED, 0f, 999999, message
            )
            WSDKImpl.hideLoadingDialog()
        }
        // Runs after every branch, including after a show or load has already started, so its
        // exception reaches the caller of showInterAd.
        checkCute()
    }

    /**
     * No adapter initialisation check here: when nothing is cached, a timed load is always
     * started.
     */
    fun showNativeAd() {
        if (AdCacheManger.isCacheDone(StringFog.decrypt("", ""))) {
            log(StringFog.decrypt("", ""))
            AdCacheManger.showAdByCache(
                StringFog.decrypt("", ""), StringFog.decrypt("", "")
            )
        } else {
            log(StringFog.decrypt("", ""))
            AdCacheManger.loadAndShowLimitTime(
                StringFog.decrypt("", ""), StringFog.decrypt("", "")
            )
        }
    }

    /**
     * Same two-pass flow as showInterAd, driven by rvRequestType and reporting through the
     * rewarded-video callback and trackRVAd.
     */
    fun showRewardAd() {
        val rvRequestType = BMSSerViceModule.rvRequestType
        if (!rvRequestType.isNullOrEmpty()) {
            var isShowSuccess = false
            for (rvType in rvRequestType) {
                val adTypeName = ADType.getAdTypeName(rvType)
                if (StringFog.decrypt("", "") == adTypeName) {
                    log(
                        StringFog.decrypt("", "") + adTypeName + StringFog.decrypt("", "")
                    )
                    continue
                }
                // First cached type in list order is shown and the search stops.
                if (AdCacheManger.isCacheDone(adTypeName)) {
                    log(
                        StringFog.decrypt("", "") + adTypeName + StringFog.decrypt("", "")
                    )
                    AdCacheManger.showAdByCache(
                        adTypeName,
                        StringFog.decrypt("", "")
                    )
                    isShowSuccess = true
                    break
                } else {
                    log(
                        StringFog.decrypt("", "") + adTypeName + StringFog.decrypt("", "")
                    )
                }
            }
            if (!isShowSuccess) {
                var requestSuccess = false
                // Load pass ignores the skip rule of the cache pass and picks the first type whose
                // configured business is present and initialised.
                for (rvType in rvRequestType) {
                    val adTypeName = ADType.getAdTypeName(rvType)
                    val adConfigBean = mConfigMap[adTypeName]
                    if (mBusinessMap.containsKey(adConfigBean?.business)) {
                        val adBusiness = mBusinessMap[adConfigBean?.business]
                        if (adBusiness != null && adBusiness.isInitSuccess()) {
                            log(
                                StringFog.decrypt("", "") + adTypeName + StringFog.decrypt(
                                    "", ""
                                )
                            )
                            AdCacheManger.loadAndShowLimitTime(
                                adTypeName,
                                StringFog.decrypt("", "")
                            )
                            requestSuccess = true
                            break
                        }
                    }
                }
                // Both passes found nothing, so the caller is told and the loading dialog is
                // closed.
                if (!requestSuccess) {
                    val message = StringFog.decrypt("", "")
                    log(message)
                    WSDKImpl.mWCommercialAdCallBack?.onRewardVideoShowFail(message)
                    ThinkingAnalyticsSDKUtils.trackRVAd(
                        AdProcessType.SHOW_FAILED, 0f, 999999, message
                    )
                    WSDKImpl.hideLoadingDialog()
                }
            }
        } else {
            val message = StringFog.decrypt("", "")
            log(message)
            WSDKImpl.mWCommercialAdCallBack?.onRewardVideoShowFail(message)
            ThinkingAnalyticsSDKUtils.trackRVAd(
                AdProcessType.SHOW_FAILED, 0f, 999999, message
            )
            WSDKImpl.hideLoadingDialog()
        }
        checkCute()
    }

    /**
     * Mirrors showNativeAd: cached ad if ready, otherwise an unconditional timed load-and-show.
     */
    fun showCustomAd() {
        if (AdCacheManger.isCacheDone(StringFog.decrypt("", ""))) {
            log(StringFog.decrypt("", ""))
            AdCacheManger.showAdByCache(
                StringFog.decrypt("", ""), StringFog.decrypt("", "")
            )
        } else {
            log(StringFog.decrypt("", ""))
            AdCacheManger.loadAndShowLimitTime(
                StringFog.decrypt("", ""), StringFog.decrypt("", "")
            )
        }
    }

    /**
     * 与签名列表逐一校验，均不匹配时抛出异常
     * */
    private fun checkCute() {
        // With a null checkSignList nothing is checked; with an empty list the loop never matches
        // and the exception is thrown.
        WSDKImpl.checkSignList?.let {
            var isCute = false
            // Each entry is trimmed before comparison; a null entry throws NullPointerException
            // through the !! operator.
            for (sign in it) {
                if (FoolTools.isCute(
                        WSDKImpl.mApplication, sign!!.trim()
                    )
                ) {
                    isCute = true
                    break
                }
            }
            // Throws IllegalArgumentException unless at least one listed signature matched, e.g.
            // with list [s1, s2], matching only s2 passes.
            if (!isCute) {
                throw IllegalArgumentException(StringFog.decrypt("", ""))
            }
            log(StringFog.decrypt("", ""))
        }
    }

    private fun parseAdConfig() {
        // Cleared first so a repeated init does not keep entries from an earlier call.
        mConfigMap.clear()
        // 对广告类型配置进行赋值
        val bannerConfig =
            AdConfigBean(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), "")
        // Each config is stored under its own decoded key, and the show methods look configs up by
        // that key, not by the config's type field.
        mConfigMap[StringFog.decrypt("", "")] = bannerConfig
        val interConfig =
            AdConfigBean(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), "")
        mConfigMap[StringFog.decrypt("", "")] = interConfig
        val nativeConfig =
            AdConfigBean(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), "")
        mConfigMap[StringFog.decrypt("", "")] = nativeConfig
        val rvConfig =
            AdConfigBean(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), "")
        mConfigMap[StringFog.decrypt("", "")] = rvConfig
        // Logs the business and type of every stored config, one line each, in map iteration
        // order.
        for ((_, value) in mConfigMap) {
            log(
                StringFog.decrypt("", "") + value.business + StringFog.decrypt(
                    "", ""
                ) + value.type + "]"
            )
        }
    }

    private fun parseBusiness(
        activity: Activity, sdkConfig: SDKConfig, factory: IAdBusinessFactory
    ) {
        // 根据已有广告配置，进行实例化
        val businessBeans = arrayListOf<BusinessBean>()
        // Only this first business receives the app key from sdkConfig, trimmed of whitespace; the
        // other two receive no key from sdkConfig.
        businessBeans.add(
            BusinessBean(
                StringFog.decrypt("", ""),
                // SDK 配置中的 app key
                sdkConfig.isAppKey.trim()
            )
        )
        businessBeans.add(
            BusinessBean(
                StringFog.decrypt("", ""), ""
            )
        )
        businessBeans.add(
            BusinessBean(
                StringFog.decrypt("", ""), ""
            )
        )

        // A null adapter from the factory is neither initialised nor stored, so formats configured
        // for that business can only be served from cache.
        for (bean in businessBeans) {
            val adBusiness = factory.getAdBusiness(bean.name)
            adBusiness?.init(activity, bean.appKey)
            adBusiness?.let {
                mBusinessMap[bean.name] = it
            }
        }
    }

}
