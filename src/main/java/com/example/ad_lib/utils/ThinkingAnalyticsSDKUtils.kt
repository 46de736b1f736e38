/*
 * Wraps the ThinkingData analytics SDK as one process-wide singleton that reports SDK timing,
 * share, billing, ad-revenue and ad-lifecycle events. Setup runs through initThinkingAnalyticsSDK,
 * called either directly or lazily from getInstance using the config held by WSDKImpl. Every
 * tracking method builds a JSONObject of properties and passes it to getInstance()?.track, so
 * nothing is sent while the instance is missing. Two private flags are shared by all methods:
 * isNeedTa turns the whole object off when the config lacks an app id or server url, and
 * isNeedUploadAd additionally silences most ad-lifecycle and init events.
 */
package com.example.ad_lib.utils

import android.content.Context
import android.text.TextUtils

import cn.thinkingdata.analytics.TDAnalytics
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK

import com.example.ad_lib.StringFog
import com.example.ad_lib.ad.ADType
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.biling.BillingManager
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig

import java.util.Date
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

/**
 * Being a Kotlin object, all state below is shared by every caller in the process and is not
 * guarded by any lock.
 */
object ThinkingAnalyticsSDKUtils {


    /**
     * Read by trackSDKInit as the start point of the measured duration; it stays 0 unless a caller
     * assigns it first.
     */
    var sdkStartTimeMills: Long = 0 //sdk启动时间

    /**
     * 是否上报广告事件
     */
    private var isNeedUploadAd = false // 是否上报广告事件

    /**
     * Filled only by initThinkingAnalyticsSDK from the SDK's instance map; getInstance hands it
     * out only while isNeedTa is true.
     */
    private var instance: ThinkingAnalyticsSDK? = null

    /**
     * Lazily runs setup the first time a configured ThinkingConfig is available from WSDKImpl,
     * then returns the instance or null when analytics is off.
     */
    fun getInstance(): ThinkingAnalyticsSDK? {
        // While instance stays null, each call repeats the setup attempt, including the
        // WSDKImpl.initAdjust call on the failure path, for as long as WSDKImpl.sdkConfig.thConfig
        // is non-null.
        if (instance == null) {
            val mApplication = WSDKImpl.mApplication
            val sdkConfig: SDKConfig? = WSDKImpl.sdkConfig
            if (sdkConfig != null) {
                val thinkingConfig: ThinkingConfig? = sdkConfig.thConfig
                if (thinkingConfig != null) {
                    initThinkingAnalyticsSDK(mApplication, thinkingConfig)
                }
            }
        }

        // An instance may exist but is still withheld when isNeedTa is false, so callers get null
        // rather than a live SDK.
        if (!isNeedTa) return null
        return instance
    }

    /**
     * Master switch read at the top of nearly every method; it becomes true only after a config
     * with a non-empty app_id and server_url reaches setup.
     */
    private var isNeedTa = false
    /**
     * Configures TDConfig, starts TDAnalytics, caches the instance, then applies logging, time
     * calibration, login and super properties in that order.
     */
    fun initThinkingAnalyticsSDK(context: Context, thinkingConfig: ThinkingConfig?) {
        // A null config or an empty app_id or server_url disables analytics instead of starting
        // the SDK with partial settings.
        if (thinkingConfig == null || TextUtils.isEmpty(thinkingConfig.app_id) || TextUtils.isEmpty(
                thinkingConfig.server_url
            )
        ) {
            isNeedTa = false
            log(StringFog.decrypt("", ""))
            // Adjust is started on this early-return path as well as after a successful setup, so
            // its startup does not depend on analytics being configured.
            WSDKImpl.initAdjust()
            return
        }
        // Set before the calls below because checkTaLog, login and trackSDKInit each return
        // immediately while isNeedTa is false.
        isNeedTa = true
        // 初始化 SDK
        val config = TDConfig.getInstance(
            context,
            thinkingConfig.app_id.trim(),
            thinkingConfig.server_url.trim())
        // The default time zone comes from a fixed id rather than the device zone, so times the
        // SDK formats (see getTimeByDate) use that zone.
        config.setDefaultTimeZone(TimeZone.getTimeZone(StringFog.decrypt("", "")))
        config.setMode(TDConfig.ModeEnum.NORMAL)
        TDAnalytics.init(config)

        // Assigned before trackSDKInit runs, because trackSDKInit goes through getInstance, which
        // would start setup again if instance were still null.
        instance = TDAnalytics.sInstances[config.getName()]

        log(StringFog.decrypt("", ""))
        trackSDKInit(StringFog.decrypt("", ""))

        checkTaLog()
        // Calibrates the SDK clock against the device clock, so event times follow
        // System.currentTimeMillis at this moment.
        TDAnalytics.calibrateTime(System.currentTimeMillis())
        // Ties later events to the advertising id when GAIDUtils returns one; otherwise the SDK
        // keeps its own distinct id.
        login()
        //Adjust数据整合
        TDAnalytics.enableThirdPartySharing(4);
        WSDKImpl.initAdjust()
        // The lambda runs each time an event is built, so a time-zone change on the device is
        // reflected without restarting; getDisplayName(false, SHORT) gives the standard-time short
        // name, for example PST rather than PDT for America/Los_Angeles.
        TDAnalytics.setDynamicSuperProperties {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(StringFog.decrypt("", ""), TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            jsonObject
        }
    }

    /**
     * Re-reads both switches on each call, so calling it again after WSDKImpl.isOpenLog or
     * BMSSerViceModule.taSwitch change updates SDK logging.
     */
    fun checkTaLog() {
        if (!isNeedTa) return
        // Logging is on when either the local flag is set or the remote switch equals 1; any other
        // taSwitch value leaves it to the local flag alone.
        TDAnalytics.enableLog(WSDKImpl.isOpenLog||BMSSerViceModule.taSwitch == 1)
    }

    fun login() {
        if (!isNeedTa) return
        val gaId: String = GAIDUtils.getGaId()
        // An empty advertising id skips login, leaving the current distinct id in place.
        if (!TextUtils.isEmpty(gaId)) {
            TDAnalytics.login(gaId)
        }
    }


    /**
     * Unlike the other methods this skips the isNeedTa check and maps a null id from the SDK to an
     * empty string.
     */
    fun getDistinctId():String{
        return  TDAnalytics.getDistinctId() ?: ""
    }

    /**
     * Formats through the instance, so the result follows the time zone set during setup, and is
     * empty whenever getInstance returns null.
     */
    fun getTimeByDate(date: Date): String {
        return getInstance()?.getTimeString(date) ?: ""
    }

    /**
     * Convenience over getTimeByDate: for example, 0 is formatted as the epoch moment in the
     * configured zone.
     */
    fun getTimeByTimeMillis(timeMillis: Long): String {
        return getTimeByDate(Date(timeMillis))
    }

    /**
     * Reports how long an SDK took to initialize, measured from sdkStartTimeMills.
     */
    fun trackSDKInit(sdkType: String) {
        // Both flags must be true; with isNeedUploadAd false, the call made from setup sends
        // nothing.
        if (!isNeedUploadAd) return
        if (!isNeedTa) return
        val currentTimeMillis = System.currentTimeMillis()

        // 计算sdk初始化时间
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), sdkType)
            // Duration in milliseconds: with sdkStartTimeMills 1000 and a current time of 1750,
            // 750 is sent; if the start was never set, the full epoch time is sent.
            jsonObject.put(StringFog.decrypt("", ""), currentTimeMillis - sdkStartTimeMills)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A JSONException above is only printed, so the event still goes out with whatever
        // properties were put before it.
        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    /**
     * The share methods below differ only in their properties: failure adds the error message,
     * while request and success send the type alone.
     */
    fun trackSDKShareFail(type: Int, errorMsg: String) {
        if (!isNeedTa) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), type)
            jsonObject.put(StringFog.decrypt("", ""), errorMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    fun trackSDKShareSuccess(type: Int) {
        if (!isNeedTa) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    fun trackSDKShareRequest(type: Int) {
        if (!isNeedTa) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    /**
     * 支付事件
     */
    fun trackBillingPurchaseRequest(productId: String) {
        // The billing methods send the product id, plus error type and message on failure; a
        // null-free String is required by each signature.
        if (!isNeedTa) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    fun trackBillingPurchaseFailed(productId: String, errorType: String, errorMsg: String) {
        if (!isNeedTa) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), productId)
            jsonObject.put(StringFog.decrypt("", ""), errorType)
            jsonObject.put(StringFog.decrypt("", ""), errorMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    fun trackBillingPurchaseSuccess(productId: String) {
        if (!isNeedTa) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    /**
     * Sends a purchase revenue event and, when BillingManager has a stored price for this product,
     * that price as a number too.
     */
    fun trackBillingPurchaseRevenue(
        productId: String,
        productName: String,
        type: Int,
        revenue: Double,
        currency: String
    ) {
        if (!isNeedTa) return
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringFog.decrypt("", ""), productId)
            jsonObject.put(StringFog.decrypt("", ""), productName)
            jsonObject.put(StringFog.decrypt("", ""), type)
            jsonObject.put(StringFog.decrypt("", ""), revenue)
            jsonObject.put(StringFog.decrypt("", ""), currency)
            // Only products already present in BillingManager.mPriceHashMap get the extra price
            // property; others are sent without it.
            val priceHashMap: HashMap<String, String> = BillingManager.mPriceHashMap
            if (priceHashMap.containsKey(productId)) {
                val priceStr = priceHashMap[productId]
                // The stored string is parsed as a Float, for example "4.99" becomes 4.99f; a null
                // entry yields null, which JSONObject.put treats as removing the key.
                val priceFloat = if (priceStr != null) priceStr.toFloat() else null
                jsonObject.put(StringFog.decrypt("", ""), priceFloat)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    //广告事件
    fun trackAdRevenue(
        type: Int,  //广告展示平台
        source: String,  //广告单元id
        revenue: Double, //广告反馈收益
        currency: String, //货币单位
        adTimes: Int
    ) {
        // Ad revenue is not gated by isNeedUploadAd, so it is sent whenever analytics is enabled.
        if (!isNeedTa) return
        val jsonObject = JSONObject()

        try {
            jsonObject.put(StringFog.decrypt("", ""), type)
            jsonObject.put(StringFog.decrypt("", ""), source)
            jsonObject.put(StringFog.decrypt("", ""), revenue)
            jsonObject.put(StringFog.decrypt("", ""), currency)

            jsonObject.put(StringFog.decrypt("", ""), adTimes)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
    }

    /**
     * Chooses between two auto-track flag sets; the larger set is used when either crash tracking
     * switch is on.
     */
    fun enableAutoTrack() {
        if (!isNeedTa) return
        // Crash capture is taken when the local flag is set or the remote grabCrash equals exactly
        // 1.
        if (WSDKImpl.mIsTrackCrash || BMSSerViceModule.grabCrash == 1) {
            TDAnalytics.enableAutoTrack(50)
        } else {
            TDAnalytics.enableAutoTrack(34)
        }
    }

    /**
     * adjust落地页数据整合上报
     */
    fun trackAdjustProperty(campaign: String,creative:String,adjust_id:String) {
        // Writes Adjust attribution as set-once user properties, at most once per install
        // according to a stored flag.
        if (!isNeedTa) return
        // A stored true flag ends the call, so only the first call that reaches the save below
        // sends anything.
        if (SpUtils.obtain().getBoolean(StringFog.decrypt("", ""), false)) return

        val jsonObject = JSONObject()

        try {
            jsonObject.put(StringFog.decrypt("", ""), campaign)
            jsonObject.put(StringFog.decrypt("", ""), creative)
            // An empty adjust_id is left out instead of being written as an empty property.
            if (!TextUtils.isEmpty(adjust_id)){
                jsonObject.put(StringFog.decrypt("", ""),adjust_id)
            }
            jsonObject.put(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
            // The flag is saved before the send below, so later calls are skipped even if
            // getInstance returns null this time.
            SpUtils.obtain().save(StringFog.decrypt("", ""),true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // user_setOnce is the SDK's call for user properties that are written only if not already
        // set, unlike track, which records an event.
        getInstance()?.user_setOnce(jsonObject)
    }

    /**
     * 插屏广告
     */
    fun trackInterAd(
        type: AdProcessType,
        time: Float?,
        errorCode: Int?,
        errorMsg: String?,
        showType: Int? = ADType.INTERSTITIAL
    ) {
        // Every case except SHOW also requires isNeedUploadAd, so with that flag off only
        // interstitial shows are reported.
        if (!isNeedTa) return

        var jsonObject = JSONObject()
        try {
            when (type) {
                AdProcessType.LOAD -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.LOAD_FAILED -> {
                    if (isNeedUploadAd) {
                        // A null errorCode or errorMsg makes JSONObject.put remove the key, so the
                        // property is simply absent from the event.
                        jsonObject.put(StringFog.decrypt("", ""), errorCode);
                        jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.FILL -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), time)
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.FILL_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), time)
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.REQUEST -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                // SHOW is reported regardless of isNeedUploadAd and carries showType, which
                // defaults to ADType.INTERSTITIAL.
                AdProcessType.SHOW -> {
                    jsonObject.put(StringFog.decrypt("", ""), showType)
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.SHOW_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), errorCode);
                        jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.COMPLETED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), showType);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.CLICK -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), showType);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.CLOSE -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), showType);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 视屏广告
     */
    fun trackRVAd(
        type: AdProcessType,
        time: Float?,
        errorCode: Int?,
        errorMsg: String?,
        showType: Int? = ADType.REWARD_VIDEO
    ) {
        // Same case layout as trackInterAd with ADType.REWARD_VIDEO as the default showType; only
        // SHOW bypasses isNeedUploadAd.
        if (!isNeedTa) return
        var jsonObject = JSONObject()
        try {
            when (type) {
                AdProcessType.LOAD -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.LOAD_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), errorCode);
                        jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.FILL -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), time)
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.FILL_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), time)
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.REQUEST -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                // A null showType passed by the caller removes the key rather than falling back to
                // the default.
                AdProcessType.SHOW -> {
                    jsonObject.put(StringFog.decrypt("", ""), showType)
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.SHOW_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), errorCode);
                        jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.COMPLETED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), showType);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.CLICK -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), showType);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.CLOSE -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), showType);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 开屏广告
     */
    fun trackAdSplash(type: AdProcessType, time: Float? = 0f, errorCode: Int? = 0, errorMsg: String? = StringFog.decrypt("", ""),showType: Int? = ADType.SPLASH) {
        // Defaults let callers pass only the event type; as in the other ad methods, only SHOW
        // ignores isNeedUploadAd.
        if (!isNeedTa) return
        var jsonObject = JSONObject()
        try {
            when (type) {
                AdProcessType.LOAD -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }
                AdProcessType.LOAD_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), errorCode);
                        jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }
                AdProcessType.FILL -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), time)
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.FILL_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), time)
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.REQUEST -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.SHOW -> {
                    jsonObject.put(StringFog.decrypt("", ""),showType)
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.SHOW_FAILED -> {
                    if (isNeedUploadAd) {
                        jsonObject.put(StringFog.decrypt("", ""), errorCode);
                        jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                // Unlike the interstitial and video methods, COMPLETED, CLICK and CLOSE here send
                // an empty property object without showType.
                AdProcessType.COMPLETED -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.CLICK -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }

                AdProcessType.CLOSE -> {
                    if (isNeedUploadAd) {
                        getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 原生广告事件
     */
    fun trackAdNative(type: AdProcessType, time: Float?=0f, errorCode: Int? = 0, errorMsg: String? = StringFog.decrypt("", ""),showType: Int? = ADType.NATIVE) {
        // Native ad events are all behind both flags, SHOW included, so nothing is sent while
        // isNeedUploadAd is false.
        if (!isNeedTa) return
        if (!isNeedUploadAd) return
        var jsonObject = JSONObject()
        try {
            when (type) {
                AdProcessType.LOAD -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.LOAD_FAILED -> {
                    jsonObject.put(StringFog.decrypt("", ""), errorCode);
                    jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.FILL -> {
                    // FILL and FILL_FAILED both carry the elapsed time; a null time removes the
                    // key.
                    jsonObject.put(StringFog.decrypt("", ""), time)
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.FILL_FAILED -> {
                    jsonObject.put(StringFog.decrypt("", ""), time)
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.REQUEST -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.SHOW -> {
                    jsonObject.put(StringFog.decrypt("", ""),showType)
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.SHOW_FAILED -> {
                    jsonObject.put(StringFog.decrypt("", ""), errorCode);
                    jsonObject.put(StringFog.decrypt("", ""), errorMsg);
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.COMPLETED -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.CLICK -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.CLOSE -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Banner tracking sends empty property objects for LOAD, SHOW and CLOSE only, behind both
     * flags.
     */
    fun trackBannerAd(type: AdProcessType) {
        if (!isNeedTa) return
        if (!isNeedUploadAd) return
        var jsonObject = JSONObject()
        try {
            // Every other AdProcessType falls through to the empty else branch and is ignored.
            when (type) {
                AdProcessType.LOAD -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.SHOW -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                AdProcessType.CLOSE -> {
                    getInstance()?.track(StringFog.decrypt("", ""), jsonObject)
                }

                else -> {

                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
