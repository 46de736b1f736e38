/*
 * Fetches a JSON ad configuration over HTTP and keeps parsed pieces of it in one process-wide
 * object. When the request fails or the response holds no usable object, it uses a JSON file
 * bundled in the app assets instead. requestInfoConfig sends a GET whose URL appendParams builds.
 * Both callback paths run the same chain of parse functions on one JSON string. Each list parser
 * replaces its cached field only when parsing succeeds, while parseConfig resets its flags to
 * defaults. Getters return the cached fields, and several of them lazily parse the bundled asset.
 * The WCallback registered through getInfoConfig reports the outcome as true or false.
 */
package com.example.ad_lib.online_cofig

import android.content.Context
import com.example.ad_lib.StringFog
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.regulation.USPrivacyManger
import com.example.ad_lib.sdk.bean.NativeIdBean
import com.example.ad_lib.sdk.bean.NativeIdList
import com.example.ad_lib.sdk.bean.PromotionBean
import com.example.ad_lib.sdk.bean.PromotionWeightList
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.example.ad_lib.sdk.bean.SplashIdList
import com.example.ad_lib.sdk.bean.WCallback
import com.example.ad_lib.utils.JsonUtils
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import com.example.ad_lib.utils.ThreadUtils
import com.example.ad_lib.utils.log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlin.text.Charsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject


/**
 * The OkHttp callbacks write these fields on OkHttp's background dispatcher thread, and the
 * getters read them on whatever thread calls them.
 */
object BMSSerViceModule {
    /**
     * Holds the nested object from the last HTTP 200 response as a string. It is set to null when
     * that lookup fails, and getInfoConfig and infoConfig read that null as no remote config.
     */
    internal var mConfigInfoJsonStr: String? = null
    /**
     * Holds the bundled asset text. It is filled on the first read of localInfoConfig and never
     * reloaded.
     */
    private var mLocalConfigInfoJsonStr: String? = null
    private var mSplashConfig: MutableList<Int>? = null
    private var mInterConfig: MutableList<Int>? = null
    /**
     * Kept sorted by ascending weight; see parseSplashIdList.
     */
    private var mSplashIdList: MutableList<SplashIdBean>? = null
    private var mNativeIdList: MutableList<NativeIdBean>? = null
    private var mInterRequestTypeList: MutableList<Int>? = null
    private var mRvRequestTypeList: MutableList<Int>? = null
    private var mPromotionList: List<PromotionBean>? = null
    private var mCardAdRequestTypeList: MutableList<Int>? = null
    private var mCardConfig: MutableList<Int>? = null
    /**
     * Set by parseConfig, with 0 when its key can't be read. A value of 1 makes every parse call
     * USPrivacyManger.requestIpInfo.
     */
    var isShowUSPrivacy = 0

    /**
     * Connect, write and read are each limited to 5 seconds, and the whole call to 10 seconds. A
     * timeout arrives in onFailure, which starts the backoff retry.
     */
    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()
    /**
     * Exposed read-only through taSwitch and defaults to 0.
     */
    private var taLogSwitch = 0
    var grabCrash = 0
        private set

    /**
     * Starts at 1 and is reset to 1 whenever parseConfig can't read its key.
     */
    var managerSwitch = 1
        private set

    val localInfoConfig: String?
        get() {
            // The asset is read only once. The result is cached even after an IOException, so a
            // failed read is not retried and later calls get whatever text was read before the
            // failure.
            if (mLocalConfigInfoJsonStr == null) {
                val stringBuilder = StringBuilder()
                try {
                    val inputStream = WSDKImpl.mApplication.resources.assets.open(StringFog.decrypt("", ""))
                    val reader = InputStreamReader(inputStream)
                    val bufferedReader = BufferedReader(reader)
                    // readLine strips line breaks, so the cached text is the file's lines joined
                    // without separators.
                    var line: String?
                    while ((bufferedReader.readLine().also { line = it }) != null) {
                        stringBuilder.append(line)
                    }
                    bufferedReader.close()
                    reader.close()
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                mLocalConfigInfoJsonStr = stringBuilder.toString()
            }
            return mLocalConfigInfoJsonStr
        }

    /**
     * Returns the installed versionName. Any exception, including the one the !! throws for a null
     * versionName, gives "" instead.
     */
    private fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName!!
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Builds the query as url, "?", then key, separator, value, separator for each entry, in the
     * map's iteration order. With a null or empty map, "u" becomes "u?" and then "u" again. The
     * final deleteCharAt removes exactly one character, so the trailing separator must be a single
     * character.
     */
    fun appendParams(url: String, params: Map<String, String>?): String {
        val builder = StringBuilder()
        builder.append("$url?")
        if (!params.isNullOrEmpty()) {
            for (key in params.keys) {
                builder.append(key).append(StringFog.decrypt("", "")).append(params[key])
                    .append(StringFog.decrypt("", ""))
            }
        }
        // drops the trailing separator, or the "?" when there are no params
        return builder.deleteCharAt(builder.length - 1).toString()
    }

    /**
     * Reads four integer flags, each in its own try, so a missing or non-integer key resets only
     * that flag to its default: 0, or 1 for managerSwitch. A null or empty input returns before
     * any flag changes or any analytics call.
     */
    internal fun parseConfig(configInfoJsonStr: String?) {
        if (configInfoJsonStr.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(configInfoJsonStr)
            isShowUSPrivacy = json.getInt(StringFog.decrypt("", ""))
        } catch (jsonException: Exception) {
            isShowUSPrivacy = 0
            jsonException.printStackTrace()
        }

        // This runs on every parse that sees 1, so each refresh, retry and asset fallback requests
        // again.
        if (isShowUSPrivacy == 1) {
            USPrivacyManger.requestIpInfo()
        }

        try {
            val json = JSONObject(configInfoJsonStr)
            managerSwitch = json.getInt(StringFog.decrypt("", ""))
        } catch (jsonException: Exception) {
            managerSwitch = 1
            jsonException.printStackTrace()
        }

        try {
            val json = JSONObject(configInfoJsonStr)
            taLogSwitch = json.getInt(StringFog.decrypt("", ""))
        } catch (jsonException: Exception) {
            taLogSwitch = 0
            jsonException.printStackTrace()
        }

        try {
            val json = JSONObject(configInfoJsonStr)
            grabCrash = json.getInt(StringFog.decrypt("", ""))
        } catch (jsonException: Exception) {
            grabCrash = 0
            jsonException.printStackTrace()
        }

        // Called after all four flags are updated, on every non-empty parse, including asset
        // fallbacks.
        ThinkingAnalyticsSDKUtils.checkTaLog()
        ThinkingAnalyticsSDKUtils.enableAutoTrack()
    }

    /**
     * The list is built fresh and assigned only after every element succeeds. A missing key or a
     * non-Int element leaves the previous mInterConfig in place. For example, [1.0] parses as a
     * Double, so the cast throws and no update happens.
     */
    internal fun parseInterConfig(configInfoJsonStr: String?) {
        if (configInfoJsonStr.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(configInfoJsonStr)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val integerList: MutableList<Int> = ArrayList()
            for (i in 0 until jsonArray.length()) {
                integerList.add(jsonArray.get(i) as Int)
            }
            mInterConfig = integerList
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Uses the same pattern as parseInterConfig: the previous mSplashConfig survives any failure.
     */
    internal fun parseSplashConfig(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val integerList: MutableList<Int> = ArrayList()
            for (i in 0 until jsonArray.length()) {
                integerList.add(jsonArray.get(i) as Int)
            }
            mSplashConfig = integerList
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * JsonUtils turns the array into entries that must hold exactly two strings, a weight and an
     * id, and other sizes are skipped. A non-numeric weight throws in toFloat and cancels the
     * whole update. If every entry is skipped, an empty list still replaces the old one.
     */
    internal fun parseSplashIdList(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val splashIdList: SplashIdList? = JsonUtils.fromJson(
                jsonArray.toString(),
                SplashIdList::class.java
            )
            // A null or empty parsed array keeps the previous list.
            if (splashIdList != null && !splashIdList.isEmpty()) {
                val sortedList = ArrayList<SplashIdBean>()
                for (data in splashIdList) {
                    if (data.size == 2) {
                        val weight: Float = data[0].toFloat()
                        val id: String = data[1]
                        val bean = SplashIdBean(weight, id)
                        sortedList.add(bean)
                    }
                }
                // Sorts ascending and keeps the order of equal weights. For example,
                // [["30","b"],["10","a"]] gives a(10), then b(30).
                sortedList.sortBy { it.weight }
                mSplashIdList = sortedList
            }
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Uses the same rules as parseSplashIdList, for the native id list.
     */
    internal fun parseNativeIdList(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val nativeIdList: NativeIdList? = JsonUtils.fromJson(
                jsonArray.toString(),
                NativeIdList::class.java
            )
            if (nativeIdList != null && !nativeIdList.isEmpty()) {
                val sortedList = ArrayList<NativeIdBean>()
                for (data in nativeIdList) {
                    if (data.size == 2) {
                        val weight: Float = data[0].toFloat()
                        val id: String = data[1]
                        val bean = NativeIdBean(weight, id)
                        sortedList.add(bean)
                    }
                }
                sortedList.sortBy { it.weight }
                mNativeIdList = sortedList
            }
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Follows the parseInterConfig pattern for mInterRequestTypeList.
     */
    internal fun parseInterRequestType(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val integerList: MutableList<Int> = ArrayList()
            for (i in 0 until jsonArray.length()) {
                integerList.add(jsonArray.get(i) as Int)
            }
            mInterRequestTypeList = integerList
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Follows the parseInterConfig pattern for mRvRequestTypeList.
     */
    internal fun parseRvRequestType(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val integerList: MutableList<Int> = ArrayList()
            for (i in 0 until jsonArray.length()) {
                integerList.add(jsonArray.get(i) as Int)
            }
            mRvRequestTypeList = integerList
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Uses the same rules as parseSplashIdList, but weights are parsed as Double into
     * PromotionBean.
     */
    internal fun parsePromotionWeightList(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val promotionWeightList: PromotionWeightList? = JsonUtils.fromJson(
                jsonArray.toString(),
                PromotionWeightList::class.java
            )
            if (promotionWeightList != null && !promotionWeightList.isEmpty()) {
                val sortedList = ArrayList<PromotionBean>()
                for (data in promotionWeightList) {
                    if (data.size == 2) {
                        val weight: Double = data[0].toDouble()
                        val value: String = data[1]
                        val bean = PromotionBean(weight, value)
                        sortedList.add(bean)
                    }
                }
                sortedList.sortBy { it.weight }
                mPromotionList = sortedList
            }
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Follows the parseInterConfig pattern for mCardConfig.
     */
    internal fun parseCardConfig(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val integerList: MutableList<Int> = ArrayList()
            for (i in 0 until jsonArray.length()) {
                integerList.add(jsonArray.get(i) as Int)
            }
            mCardConfig = integerList
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Follows the parseInterConfig pattern for mCardAdRequestTypeList.
     */
    internal fun parseCardRequestType(infoConfig: String?) {
        if (infoConfig.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(infoConfig)
            val jsonArray = json.getJSONArray(StringFog.decrypt("", ""))
            val integerList: MutableList<Int> = ArrayList()
            for (i in 0 until jsonArray.length()) {
                integerList.add(jsonArray.get(i) as Int)
            }
            mCardAdRequestTypeList = integerList
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

    /**
     * Set only on an HTTP 200 response and read by the 30-minute throttle. At 0, the first request
     * always passes.
     */
    internal var lastUpdateTime: Long = 0
    internal var infoConfigCallback: WCallback<Boolean>? = null
    /**
     * Kept as a Double so it can feed pow directly. It is reset to 0 on any HTTP 200 response.
     */
    internal var retryAttempt = 0.0
    /**
     * True when the last outcome fell back to the asset or had no response body. getInfoConfig and
     * the final callback read it.
     */
    internal var hasFailResult = false
    /**
     * Guards against concurrent requests. Every exit path clears it, including early returns, a
     * missing config, and both callbacks.
     */
    internal var isLoading = false

    /**
     * Runs one asynchronous fetch at most every 30 minutes after a success. Failures don't move
     * lastUpdateTime, so retries are never throttled.
     */
    fun requestInfoConfig() {
        if (isLoading) return

        isLoading = true
        val now = System.currentTimeMillis()
        // 30 * 60 * 1000 = 1,800,000 ms since the last successful 200 response.
        if (now - lastUpdateTime < 30 * 60 * 1000L) {
            isLoading = false
            return
        }

        // A null sdkConfig or requestConfig skips the request entirely, and the branch at the end
        // clears isLoading.
        val config = WSDKImpl.sdkConfig?.requestConfig

        config?.let {
            val baseUrl = StringFog.decrypt("", "")
            val params = HashMap<String, String>()
            params[StringFog.decrypt("", "")] = getVersionName(WSDKImpl.mApplication)
            params[StringFog.decrypt("", "")] = config.app_name.trim()
            log(StringFog.decrypt("", "") + getVersionName(WSDKImpl.mApplication) + StringFog.decrypt("", "") + config.app_name.trim())
            val url = appendParams(baseUrl, params)
            val request = Request.Builder()
                .url(url).get()
                .build()

            okHttpClient.newCall(request).enqueue(object : Callback {
                // Also called directly for non-200 responses. It applies the asset config through
                // the same parse chain as a success, notifies SplashManager on the UI thread,
                // reports false, and schedules a retry.
                override fun onFailure(call: Call, e: IOException) {
                    log(StringFog.decrypt("", "") + e.message)
                    hasFailResult = true
                    val configInfo = localInfoConfig
                    log(StringFog.decrypt("", "") + configInfo)
                    parseConfig(configInfo)
                    parseInterConfig(configInfo)
                    parseSplashConfig(configInfo)
                    parseSplashIdList(configInfo)
                    parseNativeIdList(configInfo)
                    parseInterRequestType(configInfo)
                    parseRvRequestType(configInfo)
                    parsePromotionWeightList(configInfo)
                    parseCardRequestType(configInfo)
                    parseCardConfig(configInfo)
                    ThreadUtils.runOnUIThread {
                        SplashManager.checkSplashWaitConfig()
                    }
                    infoConfigCallback?.onCall(false)
                    // Cleared before the retry is scheduled, so the delayed call is not rejected
                    // by the isLoading guard.
                    isLoading = false

                    // The delay is 2^min(4, attempts) seconds. Attempts 1, 2 and 3 wait 2, 4 and 8
                    // seconds, and every later attempt waits 16 seconds.
                    retryAttempt++
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(4.0, retryAttempt)).toLong())
                    ThreadUtils.mMainHandler.postDelayed({
                        requestInfoConfig()
                    }, delayMillis)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Cleared first. The non-200 branch passes through onFailure, which clears it
                    // again.
                    isLoading = false
                    if (response.code == 200) {
                        // Set for any 200 response, even one whose body forces the asset fallback,
                        // so no new fetch happens for 30 minutes.
                        lastUpdateTime = System.currentTimeMillis()
                        retryAttempt = 0.0
                        val responseBody = response.body?.bytes()
                        responseBody?.let {
                            val responseBodyString = String(it, Charsets.UTF_8)
                            var configInfo: String? = null
                            try {
                                val jsonObject = JSONObject(responseBodyString)
                                // Only the nested object under one key is kept. A non-JSON body or
                                // a missing key leaves configInfo null.
                                configInfo = jsonObject.getJSONObject(StringFog.decrypt("", "")).toString()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            log(StringFog.decrypt("", "") + configInfo)
                            // Assigned before the fallback, so mConfigInfoJsonStr stays null when
                            // the asset is used.
                            mConfigInfoJsonStr = configInfo
                            if (configInfo.isNullOrEmpty()) {
                                hasFailResult = true
                                configInfo = localInfoConfig
                                log(StringFog.decrypt("", ""))
                                log(StringFog.decrypt("", "") + configInfo)
                            } else {
                                hasFailResult = false
                            }
                            parseConfig(configInfo)
                            parseInterConfig(configInfo)
                            parseSplashConfig(configInfo)
                            parseSplashIdList(configInfo)
                            parseNativeIdList(configInfo)
                            parseInterRequestType(configInfo)
                            parseRvRequestType(configInfo)
                            parsePromotionWeightList(configInfo)
                            parseCardRequestType(configInfo)
                            parseCardConfig(configInfo)
                            ThreadUtils.runOnUIThread {
                                SplashManager.checkSplashWaitConfig()
                            }
                        } ?: run {
                            hasFailResult = true
                        }

                    } else {
                        response.close()
                        onFailure(call, IOException("HTTP " + response.code))
                        return
                    }
                    infoConfigCallback?.onCall(!hasFailResult)
                }
            })
        } ?: run {
            isLoading = false
        }
    }

    /**
     * Only one callback is held, and a new registration replaces the old one. It answers at once
     * when a result is known: true if remote config is held, false if the last attempt failed.
     * Otherwise it waits, and the stored callback is also called again on every later request
     * result.
     */
    fun getInfoConfig(callback: WCallback<Boolean>) {
        this.infoConfigCallback = callback
        if (!mConfigInfoJsonStr.isNullOrEmpty()) {
            infoConfigCallback?.onCall(true)
        } else {
            if (hasFailResult) {
                infoConfigCallback?.onCall(false)
            }
        }
    }

    /**
     * Returns the remote config when present, and the bundled asset otherwise.
     */
    val infoConfig: String?
        get() = if (mConfigInfoJsonStr.isNullOrEmpty()) {
            localInfoConfig
        } else {
            mConfigInfoJsonStr
        }

    /**
     * Has no lazy fallback: it stays null until some parse has succeeded.
     */
    val splashConfig: List<Int>?
        get() {
            return mSplashConfig
        }

    /**
     * Also has no lazy fallback, unlike nativeIdList.
     */
    val splashIdList: List<SplashIdBean>?
        get() {
            return mSplashIdList
        }

    val nativeIdList: List<NativeIdBean>?
        get() {
            // Re-parses the asset on every call while the list is null or empty.
            if (mNativeIdList == null || mNativeIdList!!.isEmpty()) {
                parseNativeIdList(localInfoConfig)
            }
            return mNativeIdList
        }

    val interConfig: List<Int>?
        get() {
            // Checks only for null, so an empty list taken from the remote config is returned as
            // it is.
            if (mInterConfig == null) {
                parseInterConfig(localInfoConfig)
            }
            return mInterConfig
        }

    val interRequestType: List<Int>?
        get() {
            if (mInterRequestTypeList == null) {
                parseInterRequestType(localInfoConfig)
            }
            return mInterRequestTypeList
        }

    val rvRequestType: List<Int>?
        get() {
            if (mRvRequestTypeList == null) {
                parseRvRequestType(localInfoConfig)
            }
            return mRvRequestTypeList
        }

    val promotionList: List<PromotionBean>?
        get() {
            // Like nativeIdList, this re-parses the asset whenever the list is null or empty.
            if (mPromotionList == null || mPromotionList!!.isEmpty()) {
                parsePromotionWeightList(localInfoConfig)
            }
            return mPromotionList
        }

    val taSwitch: Int
        get() = taLogSwitch

    val cardRequestType: List<Int>?
        get() {
            if (mCardAdRequestTypeList == null) {
                parseCardRequestType(localInfoConfig)
            }
            return mCardAdRequestTypeList
        }

    val cardConfig: List<Int>?
        get() {
            if (mCardConfig == null) {
                parseCardConfig(localInfoConfig)
            }
            return mCardConfig
        }
}
