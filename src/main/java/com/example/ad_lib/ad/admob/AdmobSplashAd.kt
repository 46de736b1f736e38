/*
 * Wraps one AppOpenAd for AdCacheManger. load fetches it with the application context and reports
 * the request, the load, and the fill or failure with the seconds taken. show puts it over
 * WSDKImpl.currentActivity, and the full-screen callbacks then report show, dismissal and show
 * failure under the job's fromType.
 */
package com.example.ad_lib.ad.admob

import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.ad.base.AdChainListener
import com.example.ad_lib.ad.base.IAd
import com.example.ad_lib.ad.base.secondsSince
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** An app-open ad, shown over the current activity. */
class AdmobSplashAd : IAd {
    private var appOpenAd: AppOpenAd? = null
    private var listener: AdChainListener? = null

    override fun load(adId: String, listener: AdChainListener) {
        this.listener = listener
        val start = System.currentTimeMillis()
        listener.onRequest()
        AppOpenAd.load(WSDKImpl.mApplication, adId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                listener.onLoad()
                listener.onFill(this@AdmobSplashAd, secondsSince(start))
            }

            override fun onAdFailedToLoad(error: LoadAdError) =
                listener.onFillFailed(error.code, error.message, secondsSince(start))
        })
    }

    override fun isReady(): Boolean = appOpenAd != null

    override fun show(fromType: String) {
        val ad = appOpenAd
        val activity = WSDKImpl.currentActivity
        // If either is missing, the show fails with code 999999, and the loaded ad stays for a
        // later try.
        if (ad == null || activity == null) {
            listener?.onShowFailed(999999, "no app-open ad or activity to show it", fromType)
            return
        }
        // Cleared before showing, so isReady turns false and each ad is shown at most once.
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                listener?.onShow(fromType)
            }

            override fun onAdDismissedFullScreenContent() {
                // A dismissal never counts as rewarded.
                listener?.onClose(false, fromType)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                listener?.onShowFailed(error.code, error.message, fromType)
            }
        })
        ad.show(activity)
    }
}
