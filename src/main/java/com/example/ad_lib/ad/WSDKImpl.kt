/*
 * Holds the SDK's global state: the Application, the config, the app's callback and a weak handle
 * on the resumed activity. init starts every part from that state. Other objects read these
 * fields: AdCacheManger reports through mWCommercialAdCallBack and raises the loading dialog over
 * currentActivity while a timed load waits, and the ads load with mApplication and show over
 * currentActivity. initAdjust has to follow init, since it reads mApplication and sdkConfig.
 */
package com.example.ad_lib.ad

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.example.ad_lib.ad.admob.AdmobBusiness
import com.example.ad_lib.ad.base.IAdBusinessFactory
import com.example.ad_lib.ad.ironSource.IsBusiness
import com.example.ad_lib.biling.BillingManager
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import com.example.ad_lib.utils.log
import java.lang.ref.WeakReference

/** The SDK's entry: the app starts it with init and sets its switches here. */
object WSDKImpl {
    /**
     * As a lateinit, reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var mApplication: Application
    var sdkConfig: SDKConfig? = null
    var mWCommercialAdCallBack: WCommercialSDKCallBack? = null

    /** SHA-256 digests (hex) of the signing certificates the app may bear; null: no check. */
    var checkSignList: List<String>? = null
    var isRemoveAd = false
    var isOpenLog = false
    var mIsTrackCrash = false

    /**
     * Weak, so it never keeps an activity from being collected; currentActivity also gives null
     * for an activity that is finishing or destroyed.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    val currentActivity: Activity?
        get() = currentActivityRef?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    private var loadingDialog: Dialog? = null
    private var adjustAttribution: AdjustAttribution? = null

    /**
     * Any business name other than these two gives null.
     */
    private val businessFactory = IAdBusinessFactory { name ->
        when (name) {
            "ironSource" -> IsBusiness
            "admob" -> AdmobBusiness
            else -> null
        }
    }

    fun init(activity: Activity, sdkConfig: SDKConfig, callBack: WCommercialSDKCallBack) {
        mApplication = activity.application
        this.sdkConfig = sdkConfig
        mWCommercialAdCallBack = callBack
        currentActivityRef = WeakReference(activity)
        // Each init call adds another registration, so every resume and pause reaches Adjust once
        // for each call.
        mApplication.registerActivityLifecycleCallbacks(activityCallbacks)
        ThinkingAnalyticsSDKUtils.sdkStartTimeMills = System.currentTimeMillis()
        ThinkingAnalyticsSDKUtils.initThinkingAnalyticsSDK(mApplication, sdkConfig.thConfig)
        AdManager.init(activity, sdkConfig, businessFactory)
        BillingManager.initConfig(mApplication, sdkConfig.gpConfig)
        SplashManager.registerActivityLifecycleCallbacks()
        // The listener is given before requestInfoConfig is called, and a null infoConfig is
        // passed on as "".
        BMSSerViceModule.getInfoConfig { isSuccess ->
            callBack.onBMSConfigCallBack(isSuccess, BMSSerViceModule.infoConfig ?: "")
        }
        BMSSerViceModule.requestInfoConfig()
    }

    /** Starts Adjust with the app token of the SDK's config. */
    fun initAdjust() {
        // The token is trimmed, or "" when there is no config. config.isValid is logged and passed
        // to onAdjustCallBack to tell whether Adjust accepted it.
        val config = AdjustConfig(mApplication, sdkConfig?.adjustAppToken?.trim() ?: "", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setOnAttributionChangedListener { onAttributionChanged(it) }
        Adjust.onCreate(config)
        log("Adjust started: " + config.isValid)
        mWCommercialAdCallBack?.onAdjustCallBack(config.isValid)
    }

    internal fun onAttributionChanged(attribution: AdjustAttribution) {
        adjustAttribution = attribution
        ThinkingAnalyticsSDKUtils.trackAdjustProperty(attribution.campaign ?: "", attribution.creative ?: "", attribution.adid ?: "")
        // A splash check that was waiting for attribution runs here once; the flag is cleared
        // first, so later attribution changes do not repeat it.
        if (SplashManager.isAfterAdjustNeedShow()) {
            SplashManager.setAfterAdjustNeedShow(false)
            SplashManager.checkSplashAd()
        }
    }

    /** The campaign of the Adjust attribution the SDK received, or "". */
    fun getUserPropertyCampaign(): String = adjustAttribution?.campaign ?: ""

    fun showLoadingDialog() {
        val activity = currentActivity ?: return
        // A second call while the dialog is up does not stack another dialog.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(activity))
            // Not cancelable, so only hideLoadingDialog takes it down; AdCacheManger calls that on
            // show and on show failure.
            setCancelable(false)
            show()
        }
    }

    fun hideLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        // Cleared even when the dialog was not showing, so the next showLoadingDialog builds a
        // fresh one.
        loadingDialog = null
    }

    // Keeps the activity that ads and the loading dialog are shown over, and tells Adjust of the app's sessions.
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Every resumed activity becomes the current one, so ads and the dialog go over the
            // activity in front.
            currentActivityRef = WeakReference(activity)
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) = Adjust.onPause()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
