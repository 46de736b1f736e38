// Stand-in for ironSource mediation (an ad service, not rebuilt): called members only. Ads load and show
// through their listeners, on the main thread; a shown full-screen ad is closed right after it opens.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    private static final int ERROR_NOT_INITIALIZED = 508;
    private static final int ERROR_NO_AD = 509;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<String, String> metaData = new HashMap<>();
    private static boolean initialized;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoManualListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoReady;

    public static void init(Activity activity, String appKey, InitializationListener listener) {
        handler.post(() -> {
            initialized = !TextUtils.isEmpty(appKey);
            if (initialized) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static String getMetaData(String key) {
        return metaData.get(key);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        handler.post(() -> {
            if (!initialized) {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "not initialized"));
                return;
            }
            // Once initialized, every load succeeds in this stub; the real SDK can also fail for
            // lack of fill or network.
            interstitialReady = true;
            interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        boolean ready = interstitialReady;
        interstitialReady = false;
        handler.post(() -> {
            if (!ready) {
                listener.onInterstitialAdShowFailed(new IronSourceError(ERROR_NO_AD, "no ad to show"));
                return;
            }
            listener.onInterstitialAdShowSucceeded();
            handler.post(listener::onInterstitialAdClosed);
        });
    }

    public static void setRewardedVideoListener(RewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        handler.post(() -> {
            if (!initialized) {
                rewardedVideoListener.onRewardedVideoAdLoadFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "not initialized"));
                return;
            }
            rewardedVideoReady = true;
            rewardedVideoListener.onRewardedVideoAdReady();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoReady;
    }

    public static void showRewardedVideo() {
        RewardedVideoManualListener listener = rewardedVideoListener;
        boolean ready = rewardedVideoReady;
        rewardedVideoReady = false;
        handler.post(() -> {
            if (!ready) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_NO_AD, "no ad to show"));
                return;
            }
            listener.onRewardedVideoAdOpened();
            handler.post(() -> {
                // This stub always rewards before it closes; the real SDK gives no fixed order
                // between the reward and close callbacks, so callers must not rely on this order.
                listener.onRewardedVideoAdRewarded();
                listener.onRewardedVideoAdClosed();
            });
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        handler.post(() -> {
            if (banner.destroyed) {
                return;
            }
            if (!initialized) {
                banner.listener.onBannerAdLoadFailed(new IronSourceError(ERROR_NOT_INITIALIZED, "not initialized"));
            } else {
                banner.listener.onBannerAdLoaded();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }
}
