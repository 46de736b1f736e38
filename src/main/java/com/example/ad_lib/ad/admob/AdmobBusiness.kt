/*
 * Adapts Google Mobile Ads for AdCacheManger: init starts MobileAds and marks the business ready
 * in its completion callback, and createAd hands out a fresh AdmobSplashAd or AdmobNativeAd.
 * AdmobNativeAd loads through AdLoader and reports the request, the load, and the fill or fill
 * failure, with the seconds taken. Its show draws nothing; it only reports onShow, or onShowFailed
 * when nothing has loaded.
 */
package com.example.ad_lib.ad.admob

import android.app.Activity
import com.example.ad_lib.ad.ADType
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.ad.base.AdChainListener
import com.example.ad_lib.ad.base.IAd
import com.example.ad_lib.ad.base.secondsSince
import com.example.ad_lib.ad.base.IAdBusiness
import com.example.ad_lib.online_cofig.BMSSerViceModule
import com.example.ad_lib.utils.log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

/** Google Mobile Ads: app-open (splash) and native ads. */
object AdmobBusiness : IAdBusiness {
    /**
     * Volatile, so the write from the initialization callback is seen on every thread.
     */
    @Volatile
    private var isInit = false

    override fun init(activity: Activity, appKey: String) {
        MobileAds.initialize(activity) {
            log("Google Mobile Ads initialized")
            isInit = true
        }
    }

    /**
     * False until that callback runs, so until then AdCacheManger reports that there is no ad
     * business.
     */
    override fun isInitSuccess(): Boolean = isInit

    override fun createAd(adTypeName: String): IAd? = when (ADType.getAdTypeValue(adTypeName)) {
        ADType.SPLASH -> AdmobSplashAd()
        ADType.NATIVE -> AdmobNativeAd()
        else -> null
    }
}

/** A native ad; without an ad unit of its own it takes the weightiest of the config's native ids. */
internal class AdmobNativeAd : IAd {
    private var nativeAd: NativeAd? = null
    private var listener: AdChainListener? = null

    override fun load(adId: String, listener: AdChainListener) {
        this.listener = listener
        val start = System.currentTimeMillis()
        // An empty adId falls back to the last entry of nativeIdList, and then to "" when that
        // list is null or empty.
        val unitId = adId.ifEmpty { BMSSerViceModule.nativeIdList?.lastOrNull()?.id ?: "" }
        listener.onRequest()
        AdLoader.Builder(WSDKImpl.mApplication, unitId.trim())
            .forNativeAd {
                nativeAd = it
                listener.onLoad()
                // onLoad and onFill come together, once the native ad arrives.
                listener.onFill(this, secondsSince(start))
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) =
                    listener.onFillFailed(error.code, error.message, secondsSince(start))
            })
            .build().loadAd(AdRequest.Builder().build())
    }

    override fun isReady(): Boolean = nativeAd != null

    override fun show(fromType: String) {
        if (nativeAd == null) {
            listener?.onShowFailed(999999, "native ad not loaded", fromType)
        } else {
            listener?.onShow(fromType)
        }
    }
}
