/*
 * Plays the part of a host app: onCreate hands WSDKImpl.init a config and this activity as the
 * callback, and askForAds and buy then call AdManager, SplashManager and BillingManager. Every
 * outcome the SDK reports comes back through the WCommercialSDKCallBack overrides, and each of
 * them only prints its arguments, so the printed lines trace what the SDK did. init has to come
 * first, since it sets WSDKImpl.mApplication, a lateinit that throws if it is read earlier.
 */
package com.example.ad_lib.example

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import com.example.ad_lib.ad.AdManager
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.biling.BillingManager
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProductIdBean
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/** An app's activity that starts the SDK, asks it for each kind of ad and buys a product. */
class ExampleActivity : Activity(), WCommercialSDKCallBack {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before init, so the switch already holds while init's steps run.
        WSDKImpl.isOpenLog = true
        // init keeps this activity as the current one until another resumes, and asks for the
        // remote config, whose result comes back through onBMSConfigCallBack. The "coins"
        // consumable declared here is the id that buy purchases, and initAdjust later reads
        // adjustAppToken, trimmed.
        WSDKImpl.init(
            this,
            SDKConfig(
                isAppKey = "example-app-key",
                gpConfig = GpConfig(true, consumableIds = listOf(ProductIdBean("coins", "0.99"))),
                thConfig = ThinkingConfig("example-ta-app", "https://ta.example.invalid"),
                adjustAppToken = "exampletoken",
            ),
            this,
        )
    }

    fun askForAds() {
        // Gravity.BOTTOM is where the banner goes within the activity's content.
        AdManager.showBannerAd(Gravity.BOTTOM)
        // Printed so the trace shows whether a banner was on screen right after the show request.
        println("hideBannerAd: " + AdManager.hideBannerAd())
        AdManager.showInterAd()
        AdManager.showRewardAd()
        AdManager.showNativeAd()
        AdManager.showCustomAd()
        // The same check that SplashLaunchBlock runs when the app comes to the foreground.
        SplashManager.checkSplashAd()
    }

    fun buy() {
        println("products: " + BillingManager.getProductList().map { it.product })
        // The result arrives later through onPurchaseSuccess or onPurchaseFail, not as a return
        // value.
        BillingManager.purchase(this, "coins")
    }

    override fun onFCMTokenCallBack(isSuccess: Boolean, token: String, errorMsg: String) = println("onFCMTokenCallBack $isSuccess")
    override fun onBMSConfigCallBack(isSuccess: Boolean, configJsonStr: String) = println("onBMSConfigCallBack $isSuccess $configJsonStr")
    override fun onBannerShow() = println("onBannerShow")
    override fun onBannerShowFail(msg: String) = println("onBannerShowFail '$msg'")
    override fun onBannerRemoved() = println("onBannerRemoved")
    override fun onCardAdShow() = println("onCardAdShow")
    override fun onCardAdShowFail(msg: String) = println("onCardAdShowFail '$msg'")
    override fun onCardAdRemoved() = println("onCardAdRemoved")
    /**
     * actualAdType is the ADType number of the ad actually shown, while the job is the
     * interstitial. AdCacheManger takes it from the ad's own type name, so onInterstitialShow(1)
     * means a reward-video ad served the interstitial job.
     */
    override fun onInterstitialShow(actualAdType: Int) = println("onInterstitialShow $actualAdType")
    override fun onInterstitialShowFail(msg: String, actualAdType: Int) = println("onInterstitialShowFail '$msg' $actualAdType")
    override fun onInterstitialClose(actualAdType: Int) = println("onInterstitialClose $actualAdType")
    override fun onRewardVideoShow(actualAdType: Int) = println("onRewardVideoShow $actualAdType")
    override fun onRewardVideoShowFail(msg: String, actualAdType: Int) = println("onRewardVideoShowFail '$msg' $actualAdType")
    /**
     * Finish comes when the ad closed with the user rewarded, and Close when it closed without a
     * reward.
     */
    override fun onRewardVideoFinish(actualAdType: Int) = println("onRewardVideoFinish $actualAdType")
    override fun onRewardVideoClose(actualAdType: Int) = println("onRewardVideoClose $actualAdType")
    override fun onShareCallBack(isSuccess: Boolean, errorMsg: String) = println("onShareCallBack $isSuccess")
    override fun onFbSuccess(msg: FaceBookInfo) = println("onFbSuccess $msg")
    override fun onFbCancel() = println("onFbCancel")
    override fun onFbError(msg: String) = println("onFbError $msg")
    override fun onProductsFetched(productList: List<ProductInfo>) = println("onProductsFetched " + productList.map { it.product })
    override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo>) =
        println("onPurchasedProductsFetched $productType " + purchases.map { it.product })
    override fun onPurchaseSuccess(purchases: PurchaseInfo) = println("onPurchaseSuccess " + purchases.product)
    override fun onPurchaseFail(productId: String, errorCode: Int, errorTypeName: String, errorMsg: String) =
        println("onPurchaseFail $productId $errorCode $errorTypeName '$errorMsg'")
    override fun onReviewTriggerFail(errorMsg: String) = println("onReviewTriggerFail $errorMsg")
    override fun onAdjustCallBack(isSuccess: Boolean) = println("onAdjustCallBack $isSuccess")
}
