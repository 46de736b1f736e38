/*
 * Resolves class names to classes from the mobile ads library and builds a table of named handlers
 * that call getters and listener setters on those classes. resolveClass matches a name by its hash
 * and then by exact equality with a string decoded on demand. buildMethodHandlers fills a fresh
 * map whose keys are decoded the same way and whose values are handlers that cast their arguments
 * and pass them to one private static helper each. Two decoders, decodeKeyName and
 * decodeLookupString, build every name. Each one locks its own shared state while it runs, and
 * most methods also update two static counters that no return value depends on.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of AdapterBase that overrides three hooks. All of its fields and helpers are static, so
 * every instance shares the counters and decode inputs.
 */
public final class AdBridgeRegistry extends AdapterBase {
    // Control-flow counters; flowCounter always holds even values, flowState odd ones.
    private static int flowState = 1;
    /**
     * Multiplied by each character position in decodeKeyName and folded into that character by
     * XOR, so the same key char decodes differently at each position.
     */
    private static long xorKey = -4332982559580787156L;
    /**
     * Source array for decodeKeyName, which reads entries offset through offset plus length minus
     * one.
     */
    private static char[] keyTable = new char[] { };
    /**
     * Subtracted from every shifted character in decodeLookupString, so the net shift there is the
     * shift argument minus this value.
     */
    private static int charOffset = 39;
    private static int flowCounter = 0;

    /**
     * Passes the name unchanged to AdapterBase. This class stores no per-instance state of its
     * own.
     */
    public AdBridgeRegistry(String name) {
        super(name);
    }

    @Override
    public final String getSdkVersion() {
        // The counter writes around the library call leave the returned string unchanged.
        flowCounter = (flowState + 83) % 128;
        String libraryVersion = com.yandex.mobile.ads.common.MobileAds.getLibraryVersion();
        flowCounter = (flowState + 59) % 128;
        return libraryVersion;
    }

    @Override
    final Class resolveClass(String className) {
        // The switch on hashCode picks one candidate class per name before the decode-and-equals
        // check. That check is still needed because two different strings can share a hash. A name
        // whose hash hits no case, or whose text differs from the decoded candidate, reaches the
        // final return of null.
        switch (className.hashCode()) {
            case -1850459313:
                // Each case builds its expected name when it runs instead of storing it. The
                // arguments come from platform calls with fixed results on zero input. For example
                // Color.argb(0, 0, 0, 0) is 0, so the rotation argument here is 6.
                if (className.equals(decodeLookupString(true, TextUtils.getOffsetAfter("", 0) + 141,
                        Color.argb(0, 0, 0, 0) + 6, 6 - TextUtils.getCapsMode("", 0, 0), "").intern())) {
                    // Counter writes sit only on matching paths, and no returned class depends on
                    // them.
                    flowState = (flowCounter + 51) % 128;
                    return Reward.class;
                }
                break;
            case -1836618638:
                if (className.equals(decodeKeyName((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                        ViewConfiguration.getKeyRepeatTimeout() >> 16, 9 - TextUtils.indexOf("", '0')).intern())) {
                    // AdActivity is also returned by the case for hash -1139615429, so two
                    // different names resolve to this one class.
                    return AdActivity.class;
                }
                break;
            case -1666698098: {
                // The ternaries in this case reduce each platform reading to its sign, -1, 0 or 1.
                // A positive global action key timeout adds 1 to 62 and gives an offset of 63.
                char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (className.equals(decodeKeyName(key,
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 62,
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 8).intern())) {
                    return MobileAds.class;
                }
                break;
            }
            case -1401317165:
                if (className.equals(decodeLookupString(true, 142 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        10 - TextUtils.getOffsetAfter("", 0), View.MeasureSpec.getMode(0) + 18, "").intern())) {
                    return VideoEventListener.class;
                }
                break;
            case -1338246468: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeLookupString(true,
                        136 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        MotionEvent.axisFromString("") + 16, KeyEvent.getDeadChar(0, 0) + 41, "").intern())) {
                    // BannerAdView is returned here and again by the case for hash 308060116, so
                    // two names map to it.
                    return BannerAdView.class;
                }
                break;
            }
            case -1139615429:
                if (className.equals(decodeKeyName((char) (-1 - TextUtils.indexOf("", '0')),
                        10 - KeyEvent.normalizeMetaState(0), 39 - View.MeasureSpec.getSize(0)).intern())) {
                    return com.yandex.mobile.ads.common.AdActivity.class;
                }
                break;
            case -1115843213: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Elapsed realtime counts up from boot and is positive on a running device, so the
                // key is 18861 plus 1, which is 18862. Color.red(0) is 0, so the offset on the
                // next line is 49.
                char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18861);
                int offset = 49 - Color.red(0);
                // The clock is read a second time for the length argument. It has the same
                // positive sign, so the length is 13 plus 1.
                long elapsedRealtimeAgain = SystemClock.elapsedRealtime();
                if (className.equals(decodeKeyName(key, offset,
                        (elapsedRealtimeAgain < 0L ? -1 : elapsedRealtimeAgain == 0L ? 0 : 1) + 13).intern())) {
                    flowCounter = (flowState + 117) % 128;
                    return ImpressionData.class;
                }
                break;
            }
            case -650052115:
                if (className.equals(decodeKeyName((char) TextUtils.getOffsetBefore("", 0), 86 - (KeyEvent.getMaxKeyCode() >> 16),
                        23 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    flowState = (flowCounter + 49) % 128;
                    return com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener.class;
                }
                break;
            case -610771047: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decodeKeyName((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 117,
                        10 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    // Both writes use the same snapshot of flowCounter, so only the second value,
                    // snapshot plus 3 modulo 128, remains in flowState.
                    int counter = flowCounter;
                    flowState = (counter + 49) % 128;
                    flowState = (counter + 3) % 128;
                    return com.monetization.ads.base.model.reward.RewardData.class;
                }
                break;
            }
            case -609786639: {
                int offset = MotionEvent.axisFromString("") + 137;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (className.equals(decodeLookupString(false, offset,
                        10 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        10 - (android.os.Process.myTid() >> 22), "").intern())) {
                    return com.yandex.mobile.ads.rewarded.RewardedAd.class;
                }
                break;
            }
            case -572702516: {
                int offset = KeyEvent.keyCodeFromString("") + 140;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                // getPackedPositionForChild(0, 0) goes through the same sign ternary, so only
                // whether the packed value is negative, zero or positive affects the rotation.
                if (className.equals(decodeLookupString(false, offset,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 10,
                        8 - ExpandableListView.getPackedPositionChild(0L), "").intern())) {
                    return AdRequest.class;
                }
                break;
            }
            case -564429827:
                if (className.equals(decodeLookupString(true, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 140,
                        2 - (android.os.Process.getThreadPriority(0) + 20 >> 6), 22 - MotionEvent.axisFromString(""), "").intern())) {
                    return com.yandex.mobile.ads.rewarded.RewardedAdEventListener.class;
                }
                break;
            case -150968480:
                if (className.equals(decodeKeyName((char) (37450 - View.MeasureSpec.getSize(0)), View.MeasureSpec.getSize(0) + 109,
                        9 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                    flowCounter = (flowState + 27) % 128;
                    return com.yandex.mobile.ads.video.playback.model.MediaFile.class;
                }
                break;
            case 308060116: {
                int offset = ExpandableListView.getPackedPositionGroup(0L) + 136;
                int rotation = 9 - KeyEvent.normalizeMetaState(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (className.equals(decodeLookupString(false, offset, rotation,
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 12, "").intern())) {
                    return BannerAdView.class;
                }
                break;
            }
            case 320151695:
                // TextUtils.indexOf on an empty string finds nothing and returns -1, so the key
                // char is -1 minus -1, which is 0.
                if (className.equals(decodeKeyName((char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                        72 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        14 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    return InterstitialAd.class;
                }
                break;
            case 871099991: {
                int offset = 143 - (ViewConfiguration.getLongPressTimeout() >> 16);
                int rotation = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeLookupString(true, offset, rotation,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 14, "").intern())) {
                    flowCounter = (flowState + 33) % 128;
                    return VideoController.class;
                }
                break;
            }
            case 957243679: {
                int offset = 138 - TextUtils.lastIndexOf("", '0', 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                // The rotation here is just the sign of the scroll friction, so a positive
                // friction gives a left rotation of 1.
                if (className.equals(decodeLookupString(true, offset,
                        scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1,
                        20 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), "").intern())) {
                    flowState = (flowCounter + 89) % 128;
                    return com.yandex.mobile.ads.banner.BannerAdEventListener.class;
                }
                break;
            }
            case 1228411167: {
                int offset = 142 - View.MeasureSpec.getMode(0);
                int rotation = 17 - TextUtils.indexOf("", '0', 0);
                float maxVolume = AudioTrack.getMaxVolume();
                // The sign of AudioTrack.getMaxVolume, which is positive, adds 1 to 26, so the
                // decoded length is 27.
                if (className.equals(decodeLookupString(true, offset, rotation,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 26, "").intern())) {
                    return com.yandex.mobile.ads.interstitial.InterstitialAdEventListener.class;
                }
                break;
            }
            case 1955530641: {
                int offset = 132 - View.MeasureSpec.getMode(0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long elapsedCpuTimeAgain = android.os.Process.getElapsedCpuTime();
                if (className.equals(decodeLookupString(true, offset,
                        6 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (elapsedCpuTimeAgain < 0L ? -1 : elapsedCpuTimeAgain == 0L ? 0 : 1) + 5, "").intern())) {
                    flowState = (flowCounter + 103) % 128;
                    return AdInfo.class;
                }
                break;
            }
            case 1955869213: {
                int offset = 184 - AndroidCharacter.getMirror('0');
                int rotation = -ExpandableListView.getPackedPositionChild(0L);
                float length = PointF.length(0.0F, 0.0F);
                // PointF.length(0, 0) is 0, so its sign is 0 and the decoded length is 6.
                if (className.equals(decodeLookupString(false, offset, rotation,
                        6 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "").intern())) {
                    return com.yandex.mobile.ads.common.AdType.class;
                }
                break;
            }
            case 2117435870: {
                int offset = Color.red(0) + 134;
                float maxVolume = AudioTrack.getMaxVolume();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // A positive maximum volume makes the rotation 1 plus 1, which is 2.
                if (className.equals(decodeLookupString(false, offset,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 6, "").intern())) {
                    return VideoAd.class;
                }
                break;
            }
            default:
                break;
        }
        // Null means no class is known for the name, so callers have to handle a null result
        // rather than a thrown error.
        return null;
    }

    @Override
    final Map<String, MethodHandler> buildMethodHandlers() {
        // Each call builds a new map and new handler objects. A decoded key that equals an earlier
        // one would replace that earlier handler.
        Map<String, MethodHandler> handlers = new HashMap<>();

        // Thread priorities run from -20 to 19, so adding 20 gives 0 to 39. Shifting that right by
        // 6 gives 0, which makes the key 8110.
        char adUnitIdKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 8110);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        handlers.put(decodeKeyName(adUnitIdKey, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 127,
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 11).intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                // The first argument must be an AdInfo. Any other type throws ClassCastException,
                // and an empty list throws IndexOutOfBoundsException. The callContext parameter is
                // ignored by every handler here.
                return extractAdUnitId((AdInfo) args.get(0));
            }

        });

        // TypedValue.complexToFloat(0) is 0, so its sign makes the key char 0.
        float complexToFloat = TypedValue.complexToFloat(0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        handlers.put(decodeKeyName((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 139,
                (android.os.Process.myTid() >> 22) + 10).intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                return extractRawData((com.yandex.mobile.ads.common.ImpressionData) args.get(0));
            }

        });

        int videoListenerOffset = 143 - (ViewConfiguration.getLongPressTimeout() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        handlers.put(decodeLookupString(true, videoListenerOffset, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8,
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20, "").intern(),
                new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                // Takes two arguments, the controller and then the listener, in that order. It
                // returns null because the setter produces no value.
                setVideoListener((com.yandex.mobile.ads.common.VideoController) args.get(0), (com.yandex.mobile.ads.common.VideoEventListener) args.get(1));
                return null;
            }

        });

        // View.MeasureSpec.getSize(0) is 0, so the rotation argument is 17.
        handlers.put(decodeLookupString(true, AndroidCharacter.getMirror('0') + 96, View.MeasureSpec.getSize(0) + 17,
                20 - View.getDefaultSize(0, 0), "").intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                // Casts to the interstitial type. A rewarded ad needs the separate handler at the
                // later put because getInfo is declared on each class on its own.
                return getAdInfo((com.yandex.mobile.ads.interstitial.InterstitialAd) args.get(0));
            }

        });

        handlers.put(decodeLookupString(false, TextUtils.getCapsMode("", 0, 0) + 143, 14 - (ViewConfiguration.getEdgeSlop() >> 16),
                KeyEvent.keyCodeFromString("") + 15, "").intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                // The amount comes back boxed as an Integer, since call returns Object.
                return extractRewardAmount((Reward) args.get(0));
            }

        });

        handlers.put(decodeKeyName((char) (ExpandableListView.getPackedPositionGroup(0L) + 36916),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 149, 13 - TextUtils.getOffsetAfter("", 0)).intern(),
                new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                return extractRewardType((com.yandex.mobile.ads.rewarded.Reward) args.get(0));
            }

        });

        int rewardedInfoOffset = TextUtils.indexOf("", "") + 138;
        long packedPositionForGroupAgain = ExpandableListView.getPackedPositionForGroup(0);
        // A packed group position of 0 for group 0 has sign 0, so the rotation stays at 9.
        handlers.put(decodeLookupString(false, rewardedInfoOffset,
                9 - (packedPositionForGroupAgain < 0L ? -1 : packedPositionForGroupAgain == 0L ? 0 : 1),
                17 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                return getRewardedAdInfo((com.yandex.mobile.ads.rewarded.RewardedAd) args.get(0));
            }

        });

        // TextUtils.indexOf("", '0', 0) is -1, so the shift is 141 and the rotation is 13 minus
        // -1, which is 14.
        handlers.put(decodeLookupString(true, TextUtils.indexOf("", '0', 0) + 142, 13 - TextUtils.indexOf("", '0', 0),
                ImageFormat.getBitsPerPixel(0) + 27, "").intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                setRewardedListener((com.yandex.mobile.ads.rewarded.RewardedAd) args.get(0), (com.yandex.mobile.ads.rewarded.RewardedAdEventListener) args.get(1));
                return null;
            }

        });

        // The same -1 lookup makes the decoded length 29 minus -1, which is 30.
        handlers.put(decodeKeyName((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), 162 - (KeyEvent.getMaxKeyCode() >> 16),
                29 - TextUtils.indexOf("", '0', 0)).intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                setInterstitialListener((com.yandex.mobile.ads.interstitial.InterstitialAd) args.get(0), (com.yandex.mobile.ads.interstitial.InterstitialAdEventListener) args.get(1));
                return null;
            }

        });

        handlers.put(decodeLookupString(true, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 138,
                10 - ExpandableListView.getPackedPositionChild(0L), TextUtils.indexOf("", "", 0, 0) + 15, "").intern(),
                new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                // Takes the MediaFile that the VideoAd media-file handler returns, so a caller can
                // chain the two to get a URL from a video ad.
                return extractMediaUrl((MediaFile) args.get(0));
            }

        });

        handlers.put(decodeLookupString(false, TextUtils.indexOf("", '0', 0) + 137,
                15 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), TextUtils.indexOf("", '0', 0) + 20, "").intern(),
                new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                return extractMediaFile((com.yandex.mobile.ads.video.playback.model.VideoAd) args.get(0));
            }

        });

        handlers.put(decodeLookupString(true, 137 - (android.os.Process.myTid() >> 22), (ViewConfiguration.getTapTimeout() >> 16) + 1,
                View.resolveSizeAndState(0, 0, 0) + 14, "").intern(), new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                return extractVideoAdInfo((VideoAd) args.get(0));
            }

        });

        int bannerListenerOffset = TextUtils.getOffsetBefore("", 0) + 140;
        int bannerListenerRotation = 1 - ExpandableListView.getPackedPositionGroup(0L);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        handlers.put(decodeLookupString(false, bannerListenerOffset, bannerListenerRotation,
                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 24, "").intern(),
                new MethodHandler() {
            @Override
            public Object call(List<Object> args, CallContext callContext) {
                setBannerListener((com.yandex.mobile.ads.banner.BannerAdView) args.get(0), (com.yandex.mobile.ads.banner.BannerAdEventListener) args.get(1));
                return null;
            }

        });

        // Runs once all thirteen puts are done. It changes no entry in the returned map.
        flowState = (flowCounter + 35) % 128;

        return handlers;
    }

    /**
     * Each private helper unwraps a single library call for one handler. The counter writes around
     * it do not change what it returns.
     */
    private static String extractAdUnitId(AdInfo info) {
        flowCounter = (flowState + 107) % 128;
        String adUnitId = info.getAdUnitId();
        flowCounter = (flowState + 93) % 128;
        return adUnitId;
    }

    private static String extractRawData(ImpressionData data) {
        flowCounter = (flowState + 63) % 128;
        String rawData = data.getRawData();
        flowCounter = (flowState + 99) % 128;
        return rawData;
    }

    /**
     * The listener is handed to the controller as passed, with no check of its own here.
     */
    private static void setVideoListener(VideoController controller, VideoEventListener listener) {
        flowCounter = (flowState + 87) % 128;
        controller.setVideoEventListener(listener);
    }

    /**
     * Returns the interstitial ad's AdInfo, which the ad-unit handler can then read through
     * extractAdUnitId.
     */
    private static AdInfo getAdInfo(InterstitialAd ad) {
        flowState = (flowCounter + 81) % 128;
        AdInfo info = ad.getInfo();
        flowState = (flowCounter + 31) % 128;
        return info;
    }

    /**
     * Reads the reward amount. The next helper reads the type from the same Reward class, so two
     * handlers split one object's two fields.
     */
    private static int extractRewardAmount(Reward reward) {
        flowCounter = (flowState + 3) % 128;
        int amount = reward.getAmount();
        flowState = (flowCounter + 87) % 128;
        return amount;
    }

    private static String extractRewardType(com.yandex.mobile.ads.rewarded.Reward reward) {
        flowState = (flowCounter + 73) % 128;
        String type = reward.getType();
        flowState = (flowCounter + 33) % 128;
        return type;
    }

    /**
     * Same result shape as getAdInfo but for a rewarded ad. Its counter writes run in the opposite
     * order, first flowState and then flowCounter.
     */
    private static AdInfo getRewardedAdInfo(RewardedAd ad) {
        flowState = (flowCounter + 63) % 128;
        AdInfo info = ad.getInfo();
        flowCounter = (flowState + 109) % 128;
        return info;
    }

    /**
     * Attaches the listener through the rewarded ad's own setAdEventListener, which is a separate
     * method from the interstitial one below.
     */
    private static void setRewardedListener(com.yandex.mobile.ads.rewarded.RewardedAd ad, com.yandex.mobile.ads.rewarded.RewardedAdEventListener listener) {
        flowCounter = (flowState + 31) % 128;
        ad.setAdEventListener(listener);
        flowState = (flowCounter + 41) % 128;
    }

    private static void setInterstitialListener(com.yandex.mobile.ads.interstitial.InterstitialAd ad, com.yandex.mobile.ads.interstitial.InterstitialAdEventListener listener) {
        flowState = (flowCounter + 115) % 128;
        ad.setAdEventListener(listener);
        flowCounter = (flowState + 71) % 128;
    }

    private static String extractMediaUrl(com.yandex.mobile.ads.video.playback.model.MediaFile file) {
        flowCounter = (flowState + 87) % 128;
        return file.getUrl();
    }

    /**
     * Returns the MediaFile object itself rather than its URL. extractMediaUrl handles that second
     * step.
     */
    private static com.yandex.mobile.ads.video.playback.model.MediaFile extractMediaFile(com.yandex.mobile.ads.video.playback.model.VideoAd ad) {
        flowState = (flowCounter + 113) % 128;
        MediaFile mediaFile = ad.getMediaFile();
        flowState = (flowCounter + 121) % 128;
        return mediaFile;
    }

    /**
     * Returns the string from VideoAd.getInfo, unlike the interstitial and rewarded helpers, which
     * return an AdInfo object.
     */
    private static String extractVideoAdInfo(com.yandex.mobile.ads.video.playback.model.VideoAd ad) {
        flowCounter = (flowState + 43) % 128;
        String info = ad.getInfo();
        flowState = (flowCounter + 33) % 128;
        return info;
    }

    /**
     * Attaches the listener through BannerAdView.setBannerAdEventListener, a different setter name
     * from the ad-object listeners above.
     */
    private static void setBannerListener(com.yandex.mobile.ads.banner.BannerAdView view, com.yandex.mobile.ads.banner.BannerAdEventListener listener) {
        flowCounter = (flowState + 123) % 128;
        view.setBannerAdEventListener(listener);
    }

    // Decodes a slice of keyTable by XOR with the key and the scaled position.
    private static String decodeKeyName(char key, int offset, int length) {
        String decoded;
        // The loop index lives in the shared KeyDecoderState, so the lock stops two threads from
        // advancing it at once. Without the lock, concurrent decodes would interleave and corrupt
        // both results.
        synchronized (KeyDecoderState.lock) {
            char[] chars = new char[length];
            KeyDecoderState.index = 0;
            while (KeyDecoderState.index < length) {
                // At position 0 the product is 0, so the character is just keyTable[offset] XOR
                // key. From position 1 on, the long product of position and xorKey joins the XOR,
                // and the cast to char keeps only its low 16 bits.
                chars[KeyDecoderState.index] = (char) (keyTable[KeyDecoderState.index + offset] ^ KeyDecoderState.index * xorKey ^ key);
                KeyDecoderState.index++;
            }
            // The string is built inside the lock, so the returned value never reflects another
            // thread's writes to the shared index.
            decoded = new String(chars);
        }
        return decoded;
    }

    // Shifts each character, rotates the result left by the given amount and optionally reverses it.
    private static String decodeLookupString(boolean reverse, int shift, int rotation, int length, String source) {
        // A null source gives a null array. Otherwise the loop reads the first length characters
        // of source.
        char[] sourceChars = source != null ? source.toCharArray() : null;
        String decoded;
        // Guards the shared index, current character and rotation in LookupDecoderState for the
        // same reason as the lock in decodeKeyName.
        synchronized (LookupDecoderState.lock) {
            char[] chars = new char[length];
            LookupDecoderState.index = 0;
            while (LookupDecoderState.index < length) {
                LookupDecoderState.current = sourceChars[LookupDecoderState.index];
                // Adds shift to each source character, and the next line subtracts charOffset.
                // With shift 141 and charOffset 39, a character with code 10 becomes 112.
                chars[LookupDecoderState.index] = (char) (LookupDecoderState.current + shift);
                chars[LookupDecoderState.index] -= charOffset;
                LookupDecoderState.index++;
            }
            // A rotation of zero or below skips this step. A rotation larger than length would
            // give arraycopy a negative count and throw.
            if (rotation > 0) {
                LookupDecoderState.rotation = rotation;
                // The copy is needed because both arraycopy calls write into chars while reading
                // the original order.
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // These two copies rotate left. With chars a, b, c, d and rotation 1, the first
                // copy puts a at the end and the second moves b, c, d to the front, giving b, c,
                // d, a.
                System.arraycopy(copy, 0, chars, length - LookupDecoderState.rotation, LookupDecoderState.rotation);
                System.arraycopy(copy, LookupDecoderState.rotation, chars, 0, length - LookupDecoderState.rotation);
            }
            // Reversal happens after rotation, and the order matters. Reversing b, c, d, a gives
            // a, d, c, b, whereas reversing first and then rotating left by 1 would give c, b, a,
            // d.
            if (reverse) {
                char[] reversed = new char[length];
                LookupDecoderState.index = 0;
                while (LookupDecoderState.index < length) {
                    // Fills a new array from the end of chars so the source is not overwritten
                    // while it is still being read.
                    reversed[LookupDecoderState.index] = chars[length - LookupDecoderState.index - 1];
                    LookupDecoderState.index++;
                }
                chars = reversed;
            }
            decoded = new String(chars);
        }
        return decoded;
    }
}
