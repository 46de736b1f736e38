/*
 * Adapts ironSource for AdCacheManger: init starts IronSource with the app key and marks the
 * business ready in its callback, and createAd returns a fresh interstitial, rewarded or banner
 * wrapper. The interstitial and rewarded wrappers set IronSource's single listener for their ad
 * type on load, so the latest load's listener gets every event of that type. Their show stores
 * fromType first, so the events carry it. The banner wrapper owns its own banner layout, made for
 * the activity that was current when createAd ran.
 */
package com.example.ad_lib.ad.ironSource

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.ad_lib.ad.ADType
import com.example.ad_lib.ad.AdManager
import com.example.ad_lib.ad.WSDKImpl
import com.example.ad_lib.ad.base.AdChainListener
import com.example.ad_lib.ad.base.IAd
import com.example.ad_lib.ad.base.IAdBusiness
import com.example.ad_lib.ad.base.secondsSince
import com.example.ad_lib.utils.log
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener

/** ironSource mediation: banner, interstitial and rewarded ads. */
object IsBusiness : IAdBusiness {
    /**
     * Volatile, so the write from the init callback is seen on every thread.
     */
    @Volatile
    private var isInit = false

    override fun init(activity: Activity, appKey: String) {
        IronSource.init(activity, appKey) {
            log("ironSource initialized")
            isInit = true
        }
    }

    override fun isInitSuccess(): Boolean = isInit

    override fun createAd(adTypeName: String): IAd? = when (ADType.getAdTypeValue(adTypeName)) {
        ADType.INTERSTITIAL -> IsInterstitialAd()
        ADType.REWARD_VIDEO -> IsRewardedAd()
        // With no current activity this gives null, which AdCacheManger reports as no ad business.
        ADType.BANNER -> WSDKImpl.currentActivity?.let { IsBannerAd(it) }
        else -> null
    }
}

internal class IsInterstitialAd : IAd {
    /**
     * Stays "" until show; events before that report "", which AdCacheManger does not track.
     */
    private var fromType = ""

    override fun load(adId: String, listener: AdChainListener) {
        val start = System.currentTimeMillis()
        listener.onRequest()
        // IronSource keeps a single interstitial listener, so this replaces the one that any
        // earlier load set.
        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdReady() {
                listener.onLoad()
                listener.onFill(this@IsInterstitialAd, secondsSince(start))
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError) =
                listener.onFillFailed(error.errorCode, error.errorMessage, secondsSince(start))

            override fun onInterstitialAdShowSucceeded() = listener.onShow(fromType)

            override fun onInterstitialAdShowFailed(error: IronSourceError) =
                listener.onShowFailed(error.errorCode, error.errorMessage, fromType)

            // An interstitial close never counts as rewarded.
            override fun onInterstitialAdClosed() = listener.onClose(false, fromType)
        })
        IronSource.loadInterstitial()
    }

    /**
     * Asks IronSource, not this object, so any ready interstitial makes every IsInterstitialAd
     * ready.
     */
    override fun isReady(): Boolean = IronSource.isInterstitialReady()

    override fun show(fromType: String) {
        // Stored before showing, so every event of this show reports this job.
        this.fromType = fromType
        IronSource.showInterstitial()
    }
}

internal class IsRewardedAd : IAd {
    private var fromType = ""
    /**
     * Starts false for each ad, since AdCacheManger creates a new one for every load; it is never
     * reset.
     */
    private var isRewarded = false

    override fun load(adId: String, listener: AdChainListener) {
        val start = System.currentTimeMillis()
        listener.onRequest()
        IronSource.setRewardedVideoListener(object : RewardedVideoManualListener {
            override fun onRewardedVideoAdReady() {
                listener.onLoad()
                listener.onFill(this@IsRewardedAd, secondsSince(start))
            }

            override fun onRewardedVideoAdLoadFailed(error: IronSourceError) =
                listener.onFillFailed(error.errorCode, error.errorMessage, secondsSince(start))

            override fun onRewardedVideoAdOpened() = listener.onShow(fromType)

            override fun onRewardedVideoAdShowFailed(error: IronSourceError) =
                listener.onShowFailed(error.errorCode, error.errorMessage, fromType)

            override fun onRewardedVideoAdRewarded() {
                // Read by onRewardedVideoAdClosed as isUserRewarded.
                isRewarded = true
                listener.onCompleted(fromType)
            }

            override fun onRewardedVideoAdClosed() = listener.onClose(isRewarded, fromType)
        })
        IronSource.loadRewardedVideo()
    }

    /**
     * Like the interstitial, this asks IronSource rather than this object.
     */
    override fun isReady(): Boolean = IronSource.isRewardedVideoAvailable()

    override fun show(fromType: String) {
        this.fromType = fromType
        IronSource.showRewardedVideo()
    }
}

/** A banner, shown in the activity's content at AdManager.bannerLocation (a Gravity). */
internal class IsBannerAd(private val activity: Activity) : IAd {
    /**
     * Made in the constructor, at BANNER size, for the activity given.
     */
    private val banner: IronSourceBannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER)
    private var isLoaded = false
    private var listener: AdChainListener? = null

    override fun load(adId: String, listener: AdChainListener) {
        this.listener = listener
        val start = System.currentTimeMillis()
        listener.onRequest()
        banner.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {
                isLoaded = true
                listener.onLoad()
                listener.onFill(this@IsBannerAd, secondsSince(start))
            }

            override fun onBannerAdLoadFailed(error: IronSourceError) =
                listener.onFillFailed(error.errorCode, error.errorMessage, secondsSince(start))
        })
        IronSource.loadBanner(banner)
    }

    override fun isReady(): Boolean = isLoaded

    override fun show(fromType: String) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // A finishing activity, or one without a content view, fails the show with code 999999.
        if (activity.isFinishing || content == null) {
            listener?.onShowFailed(999999, "no activity to show the banner in", fromType)
            return
        }
        (banner.parent as? ViewGroup)?.removeView(banner)
        // addView throws for a view that already has a parent, which is why the banner is detached
        // first. The gravity is read from AdManager.bannerLocation on every show.
        content.addView(banner, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, AdManager.bannerLocation
        ))
        listener?.onShow(fromType)
    }

    /**
     * Takes the banner out of the layout and hides it before IronSource destroys it; AdCacheManger
     * calls this when hiding a banner or replacing it.
     */
    override fun destroy() {
        (banner.parent as? ViewGroup)?.removeView(banner)
        banner.visibility = View.GONE
        IronSource.destroyBanner(banner)
    }
}
