/*
 * Shared setup for the SDK tests. freshSdk puts the SDK's singletons back to their start values,
 * through public setters where there are any and through reflection on private fields elsewhere,
 * and gives a started activity whose application the SDK uses. startSdk then runs WSDKImpl.init
 * and drains the main looper, so the start's posted work has run before a test asserts.
 * RecordingCallBack writes each app callback down as a short string, and FakeBusiness with FakeAd
 * gives an ad network whose ads fill only when a test calls fill.
 */
package com.example.ad_lib

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.adjust.sdk.Adjust
import com.android.billingclient.api.StandInStore
import com.example.ad_lib.ad.AdManager
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.ad.admob.AdmobBusiness
import com.example.ad_lib.ad.base.AdChainListener
import com.example.ad_lib.ad.base.IAd
import com.example.ad_lib.ad.base.IAdBusiness
import com.example.ad_lib.ad.ironSource.IsBusiness
import com.example.ad_lib.biling.BillingManager
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import com.example.ad_lib.utils.ThinkingAnalyticsSDKUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// Robolectric keeps the SDK's objects from one test to the next: each test starts them afresh here.

fun setStatic(owner: Any, name: String, value: Any?) {
    // A Kotlin object keeps its private properties in static fields of its own class, which is why
    // null works as the receiver; owner must be such an object, and getDeclaredField does not look
    // in superclasses.
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
}

fun getStatic(owner: Any, name: String): Any? =
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(null)

/**
 * Runs every task now due on the main looper, so posted SDK work finishes before the next
 * assertion.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Resets the SDK's state and gives a started activity. */
fun freshSdk(): Activity {
    // Offline mode keeps Adjust from sending anything.
    Adjust.setOfflineMode(true)
    StandInStore.reset()
    // Dismisses any loading dialog an earlier test left open.
    WSDKImpl.hideLoadingDialog()
    WSDKImpl.checkSignList = null
    WSDKImpl.isRemoveAd = false
    WSDKImpl.isOpenLog = false
    WSDKImpl.mIsTrackCrash = false
    WSDKImpl.sdkConfig = null
    WSDKImpl.mWCommercialAdCallBack = null
    setStatic(WSDKImpl, "adjustAttribution", null)
    setStatic(IsBusiness, "isInit", false)
    setStatic(AdmobBusiness, "isInit", false)
    setStatic(ThinkingAnalyticsSDKUtils, "isNeedTa", false)
    setStatic(ThinkingAnalyticsSDKUtils, "instance", null)
    setStatic(BillingManager, "isInit", false)
    BillingManager.nonConsumePurchasedInfoList.clear()
    BillingManager.subPurchasedInfoList.clear()
    BillingManager.fetchedProductInfoList.clear()
    BillingManager.currentProductId = null
    AdManager.mBusinessMap.clear()
    AdManager.mConfigMap.clear()
    AdManager.mIsBannerNeedShow = false
    // These caches are private collections, cleared in place so the SDK keeps the same instances.
    listOf("cachedAds", "waitingShows", "timeouts").forEach {
        (getStatic(com.example.ad_lib.ad.AdCacheManger, it) as MutableMap<*, *>).clear()
    }
    (getStatic(com.example.ad_lib.ad.AdCacheManger, "loadingNames") as MutableSet<*>).clear()
    setStatic(com.example.ad_lib.ad.AdCacheManger, "bannerOnScreen", null)
    // The held ad goes back to null and every splash flag to false, so no rule from an earlier
    // test blocks a load.
    listOf("admobSplashAd", "isShowing", "isNeedRetry", "hasFullAdShowing", "isAfterAdjustNeedShow", "isNeedDirectShow").forEach {
        setStatic(SplashManager, it, if (it == "admobSplashAd") null else false)
    }
    // Config fields go to null so the getters read nothing an earlier test parsed.
    listOf("mConfigInfoJsonStr", "mLocalConfigInfoJsonStr", "mSplashConfig", "mSplashIdList", "mNativeIdList",
        "mInterRequestTypeList", "mRvRequestTypeList").forEach { setStatic(BMSSerViceModule, it, null) }
    // A zero update time keeps the 30-minute limit from blocking the next request.
    BMSSerViceModule.lastUpdateTime = 0
    BMSSerViceModule.isLoading = false
    BMSSerViceModule.hasFailResult = false
    BMSSerViceModule.infoConfigCallback = null
    // A new started activity each time; mApplication is set here so code run before init has an
    // application.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    WSDKImpl.mApplication = activity.application
    // as the SDK's manifest asks; Robolectric grants no permission by itself
    shadowOf(activity.application).grantPermissions(Manifest.permission.INTERNET)
    return activity
}

/**
 * Tests that do not read the callbacks can leave the default; idling before returning means the
 * start's callbacks are already recorded.
 */
fun startSdk(activity: Activity, config: SDKConfig, callBack: RecordingCallBack = RecordingCallBack()): RecordingCallBack {
    WSDKImpl.init(activity, config, callBack)
    idleMain()
    return callBack
}

/** The app's side: each call, written down. */
class RecordingCallBack : WCommercialSDKCallBack {
    /**
     * Every callback appends here in the order it arrives, so tests can compare whole sequences.
     */
    val calls = mutableListOf<String>()
    val purchases = mutableListOf<PurchaseInfo>()

    override fun onFCMTokenCallBack(isSuccess: Boolean, token: String, errorMsg: String) { calls += "fcm" }
    override fun onBMSConfigCallBack(isSuccess: Boolean, configJsonStr: String) { calls += "bms $isSuccess $configJsonStr" }
    override fun onBannerShow() { calls += "bannerShow" }
    override fun onBannerShowFail(msg: String) { calls += "bannerShowFail $msg" }
    override fun onBannerRemoved() { calls += "bannerRemoved" }
    override fun onCardAdShow() { calls += "cardShow" }
    override fun onCardAdShowFail(msg: String) { calls += "cardShowFail $msg" }
    override fun onCardAdRemoved() { calls += "cardRemoved" }
    override fun onInterstitialShow(actualAdType: Int) { calls += "interShow $actualAdType" }
    /**
     * Failure messages are not recorded, so assertions match only on the ad type.
     */
    override fun onInterstitialShowFail(msg: String, actualAdType: Int) { calls += "interShowFail $actualAdType" }
    override fun onInterstitialClose(actualAdType: Int) { calls += "interClose $actualAdType" }
    override fun onRewardVideoShow(actualAdType: Int) { calls += "rvShow $actualAdType" }
    override fun onRewardVideoShowFail(msg: String, actualAdType: Int) { calls += "rvShowFail $actualAdType" }
    override fun onRewardVideoFinish(actualAdType: Int) { calls += "rvFinish $actualAdType" }
    override fun onRewardVideoClose(actualAdType: Int) { calls += "rvClose $actualAdType" }
    override fun onShareCallBack(isSuccess: Boolean, errorMsg: String) { calls += "share" }
    override fun onFbSuccess(msg: FaceBookInfo) { calls += "fbSuccess" }
    override fun onFbCancel() { calls += "fbCancel" }
    override fun onFbError(msg: String) { calls += "fbError" }
    /**
     * Only product ids are written, as a list.
     */
    override fun onProductsFetched(productList: List<ProductInfo>) { calls += "products ${productList.map { it.product }}" }
    override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo>) {
        calls += "purchased $productType ${purchases.map { it.product }}"
    }
    override fun onPurchaseSuccess(purchases: PurchaseInfo) {
        this.purchases += purchases
        calls += "purchaseSuccess ${purchases.product}"
    }
    override fun onPurchaseFail(productId: String, errorCode: Int, errorTypeName: String, errorMsg: String) {
        calls += "purchaseFail $productId $errorCode $errorTypeName"
    }
    override fun onReviewTriggerFail(errorMsg: String) { calls += "reviewFail" }
    override fun onAdjustCallBack(isSuccess: Boolean) { calls += "adjust $isSuccess" }
}

/** An ad network whose ads fill when the test says so. */
class FakeBusiness(private val ready: Boolean = true) : IAdBusiness {
    val ads = mutableListOf<FakeAd>()

    override fun init(activity: Activity, appKey: String) {}
    override fun isInitSuccess() = ready
    /**
     * Every created ad is kept in ads, so a test can fill or inspect it later.
     */
    override fun createAd(adTypeName: String): IAd = FakeAd().also { ads += it }
}

class FakeAd : IAd {
    var listener: AdChainListener? = null
    var filled = false
    val shownFor = mutableListOf<String>()
    var destroyed = false

    /**
     * Load only keeps the listener; the ad stays unfilled until fill is called.
     */
    override fun load(adId: String, listener: AdChainListener) { this.listener = listener }
    override fun isReady() = filled
    override fun show(fromType: String) {
        shownFor += fromType
        // Both show and fill need a prior load, since they use the listener it kept; before one,
        // !! throws.
        listener!!.onShow(fromType)
    }
    override fun destroy() { destroyed = true }

    fun fill() {
        filled = true
        // Reports a fill with 0.5f as its value.
        listener!!.onFill(this, 0.5f)
    }
}
