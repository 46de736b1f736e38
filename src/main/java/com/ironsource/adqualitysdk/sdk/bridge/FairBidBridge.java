/*
 * Exposes FairBid mediation SDK classes and accessors to the rest of the bridge layer under string
 * keys that are computed at run time. resolveClass maps a key to a FairBid class,
 * buildMethodHandlers returns a map from key to a handler that unpacks its argument list and calls
 * one of the small static accessors, and getSdkVersion reads a static version field by reflection.
 * Every key comes from one of two private decoders, decryptString and decryptStringWithFlags. Each
 * decoder keeps its loop counter in static state shared across threads, guarded by its own lock.
 * Lookups compare a key's hashCode first and then its full text, so an unknown key yields null
 * instead of an exception.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FairBidBridge extends AdapterBase {

  /**
   * Round keys for decryptString: each round mixes two of them into each half of a char pair, so
   * changing any one of them changes every key that decoder produces.
   */
  private static char xorKeyA = '\u0697';
  private static char xorKeyB = '\uab7b';
  /**
   * Subtracted from every char in decryptStringWithFlags after the caller's shift is added, so the
   * net per-char offset is shift minus 182; for shift 285 each char moves up by 103, modulo 65536.
   */
  private static int shiftKey = 182;
  private static char xorKeyC = '\uaf00';
  private static char xorKeyD = '\u7ea2';

  public FairBidBridge(String name) {
    super(name);
  }

  // Decodes an obfuscated string with a 16-round TEA-style block cipher over char pairs.
  private static String decryptString(String src, int length) {
    // A null src leaves chars null, and the first chars.length inside the lock then throws
    // NullPointerException.
    char[] chars = src != null ? src.toCharArray() : null;
    char[] result;
    // The loop position lives in the static BlockCipherState.index, so holding this lock for the
    // whole decode keeps concurrent callers from moving each other's position.
    synchronized (BlockCipherState.lock) {
      result = new char[chars.length];
      char[] block = new char[2];
      BlockCipherState.index = 0;
      // Works on pairs and reads index + 1 without a bounds check, so an odd-length input throws
      // ArrayIndexOutOfBoundsException on its last char.
      while (BlockCipherState.index < chars.length) {
        block[0] = chars[BlockCipherState.index];
        block[1] = chars[BlockCipherState.index + 1];

        // delta starts at 0xE370 and drops by 0x9E37 after each of the 16 rounds, wrapping as an
        // int. Each round updates block[1] from the old block[0], then block[0] from the new
        // block[1], so swapping the two lines gives different output.
        int delta = 0xE370;
        for (int i = 0; i < 0x10; ++i) {
          // Compound assignment on a char narrows the int result, so each half wraps modulo 65536
          // instead of overflowing.
          block[1] -= (((block[0] << 4) + xorKeyD) ^ (block[0] + delta) ^ ((block[0] >>> 5) + xorKeyC));
          block[0] -= (((block[1] << 4) + xorKeyB) ^ (block[1] + delta) ^ ((block[1] >>> 5) + xorKeyA));
          delta -= 0x9E37;
        }

        result[BlockCipherState.index] = block[0];
        result[BlockCipherState.index + 1] = block[1];
        BlockCipherState.index += 2;
      }
      // Only the first length chars are kept, so length may drop trailing chars of the last pair
      // but must not exceed the input length, or the String constructor throws
      // IndexOutOfBoundsException.
      return new String(result, 0, length);
    }
  }

  // Decodes an obfuscated string by offsetting each char, rotating the result and optionally reversing it.
  private static String decryptStringWithFlags(
      boolean reverse,
      int shift,
      int rotation,
      int length,
      String encoded
  ) {
    // With a null encoded and length 0 the loop never runs and an empty string comes back; with
    // any positive length, the first read of source throws NullPointerException.
    char[] source = encoded != null ? encoded.toCharArray() : null;
    char[] output;
    // Uses ShiftCipherState.lock, separate from the block decoder's lock, because its static index
    // and scratch fields are shared by all callers.
    synchronized (ShiftCipherState.lock) {
      output = new char[length];
      ShiftCipherState.index = 0;

      // Only the first length chars of encoded are read, so extra input is ignored and a shorter
      // input throws ArrayIndexOutOfBoundsException.
      while (ShiftCipherState.index < length) {
        ShiftCipherState.current = source[ShiftCipherState.index];
        // The cast wraps the sum to 16 bits, and the following subtraction on a char wraps again,
        // so large shift values stay in the char range.
        output[ShiftCipherState.index] = (char) (ShiftCipherState.current + shift);
        output[ShiftCipherState.index] -= shiftKey;
        ++ShiftCipherState.index;
      }

      // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab. A rotation
      // above length gives a negative arraycopy length and throws IndexOutOfBoundsException, and
      // zero or a negative value skips the step.
      if (rotation > 0) {
        ShiftCipherState.rotation = rotation;
        char[] temp = new char[length];
        System.arraycopy(output, 0, temp, 0, length);
        System.arraycopy(temp, 0, output, length - ShiftCipherState.rotation, ShiftCipherState.rotation);
        System.arraycopy(temp, ShiftCipherState.rotation, output, 0, length - ShiftCipherState.rotation);
      }

      // Reversal runs after rotation, so the order matters: abcde with rotation 2 and reverse set
      // gives baedc, while reversing first and then rotating would give cbaed.
      if (reverse) {
        char[] temp = new char[length];
        ShiftCipherState.index = 0;
        while (ShiftCipherState.index < length) {
          temp[ShiftCipherState.index] = output[length - ShiftCipherState.index - 1];
          ++ShiftCipherState.index;
        }
        output = temp;
      }

      return new String(output);
    }
  }

  // Maps an obfuscated type key to the FairBid class it stands for.
  @Override
  public final Class resolveClass(String className) {
    // Switching on hashCode only narrows the candidates; each case still compares the decoded key
    // with equals, so a different string with a colliding hash falls through to null. A null
    // className throws NullPointerException here. Each case label must equal String.hashCode of
    // the key its decoder yields, so a changed key needs its label recomputed.
    switch (className.hashCode()) {
      case -2041833493:
        // The key and its length argument are rebuilt from platform calls on every lookup, and
        // nothing is cached. intern returns the canonical instance, but the match itself is done
        // by equals.
        if (className.equals(decryptString("", 11 - TextUtils.indexOf("", "", 0, 0)).intern())) {
          return AdapterPool.class;
        }
        break;
      case -1598046662:
        if (className.equals(decryptString("", 15 - Drawable.resolveOpacity(0, 0)).intern())) {
          return MediationConfig.class;
        }
        break;
      case -1115843213:
        if (className.equals(decryptStringWithFlags(false, 285 - TextUtils.indexOf("", "", 0, 0),
            10 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 14 - TextUtils.getTrimmedLength(""),
            "").intern())) {
          return ImpressionData.class;
        }
        break;
      case -847426041:
        if (className.equals(decryptStringWithFlags(true, (byte) KeyEvent.getModifierMetaStateMask() + 286,
            13 - KeyEvent.normalizeMetaState(0),
            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 20,
            "").intern())) {
          return AdapterConfiguration.class;
        }
        break;
      case -498060603:
        if (className.equals(decryptString("", Color.blue(0) + 9).intern())) {
          return Placement.class;
        }
        break;
      case -368841467:
        if (className.equals(decryptStringWithFlags(false, 272 - TextUtils.lastIndexOf("", '0', 0, 0),
            5 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), View.MeasureSpec.getMode(0) + 8,
            "").intern())) {
          return CachedAd.class;
        }
        break;
      case -174936018:
        if (className.equals(decryptString("", 7 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
          return Rewarded.class;
        }
        break;
      case 99044255:
        if (className.equals(decryptString("", 12 - ImageFormat.getBitsPerPixel(0)).intern())) {
          return PlacementType.class;
        }
        break;
      case 438795617:
        if (className.equals(decryptString("", (ViewConfiguration.getLongPressTimeout() >> 16) + 14).intern())) {
          return NetworkAdapter.class;
        }
        break;
      case 578208537: {
        // Only the sign of the uptime reaches the length argument, through the three-way
        // comparison; the same sign pattern recurs in later cases and handlers.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (className.equals(decryptString("",
            8 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
          return FairBid.class;
        }
        break;
      }
      case 769047372:
        if (className.equals(decryptStringWithFlags(true, (ViewConfiguration.getEdgeSlop() >> 16) + 288,
            (ViewConfiguration.getEdgeSlop() >> 16) + 3, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 12,
            "").intern())) {
          return Interstitial.class;
        }
        break;
      case 806552769:
        if (className.equals(decryptString("", View.combineMeasuredStates(0, 0) + 11).intern())) {
          return ShowOptions.class;
        }
        break;
      case 1062384924:
        if (className.equals(decryptStringWithFlags(true, (ViewConfiguration.getScrollBarSize() >> 8) + 284,
            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8,
            17 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
            "").intern())) {
          return PlacementsHandler.class;
        }
        break;
      case 1212533506:
        if (className.equals(decryptStringWithFlags(true, Color.green(0) + 285,
            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7,
            16 - View.resolveSize(0, 0),
            "").intern())) {
          return RewardedListener.class;
        }
        break;
      case 1297340448: {
        int offset = TextUtils.indexOf("", "") + 287;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        if (className.equals(decryptStringWithFlags(false, offset,
            19 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
            TextUtils.getOffsetBefore("", 0) + 20,
            "").intern())) {
          return InterstitialListener.class;
        }
        break;
      }
      case 1775008410:
        if (className.equals(decryptString("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 11).intern())) {
          return EventStream.class;
        }
        break;
      case 1884304309:
        if (className.equals(decryptString("", View.MeasureSpec.getMode(0) + 16).intern())) {
          return MediationManager.class;
        }
        break;
      case 1955869213:
        if (className.equals(decryptStringWithFlags(true, TextUtils.indexOf("", "") + 279,
            5 - (ViewConfiguration.getPressedStateDuration() >> 16), Color.rgb(0, 0, 0) + 16777222,
            "").intern())) {
          return Constants.AdType.class;
        }
        break;
      case 1969669106:
        if (className.equals(decryptString("", 9 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
          return FairBid.AdsConfig.class;
        }
        break;
      default:
        break;
    }
    // Reached by every unmatched key, including a hash match whose text differs.
    return null;
  }

  @Override
  public final String getSdkVersion() {
    String result;
    try {
      // Reads a static field of FairBid by reflection; get(null) is valid only because the field
      // is static. A field that exists but holds null returns null here, and the fallback is not
      // tried.
      result =
        (String)
          FairBid.class
            .getDeclaredField(
              decryptString("", View.combineMeasuredStates(0, 0) + 11).intern())
            .get(null);
      return result;
    } catch (Exception e) {
      // Fall back to the reflection helper below.
    }

    // Reached after any exception from the first attempt, such as NoSuchFieldException,
    // IllegalAccessException or a ClassCastException when the field is not a String. The field
    // reader from ServiceLocator is then asked for a field under a second decoded key.
    try {
      result =
        ServiceLocator.getInstance()
          .getFieldReader()
          .readStaticField(FairBid.class,
              decryptString("", 23 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()
          );
    } catch (Exception ignored) {
      // When both paths fail, the caller gets null rather than an exception.
      result = null;
    }
    return result;
  }

  @Override
  final Map<String, MethodHandler> buildMethodHandlers() {
    // A new HashMap is built on each call. If two decoded keys were ever equal, the later put
    // would silently replace the earlier handler.
    final Map<String, MethodHandler> map = new HashMap<>();
    map.put(decryptString("", TextUtils.getOffsetAfter("", 0) + 27).intern(),
      new MethodHandler() {
        @Override
        public Object call(List<Object> args, CallContext ctx) {
          // Uses neither args nor ctx, so this handler works with an empty list.
          return getMediationManager();
        }
      }
    );
    map.put(decryptString("", ExpandableListView.getPackedPositionType(0L) + 22).intern(),
      new MethodHandler() {
        @Override
        public Object call(List<Object> args, CallContext ctx) {
          // The handlers after this one take their single input from args.get(0) and cast it. An
          // empty list throws IndexOutOfBoundsException and a wrong type throws
          // ClassCastException. No handler reads ctx.
          return getPlacementType((Constants.AdType) args.get(0));
        }
      }
    );
    map.put(decryptStringWithFlags(false, (ViewConfiguration.getScrollBarSize() >> 8) + 285, 7 - Color.argb(0, 0, 0, 0),
        29 - (byte) KeyEvent.getModifierMetaStateMask(), ""
      ).intern(), new MethodHandler() {
        @Override
        public Object call(List<Object> args, CallContext ctx) {
          // The cast selects the ImpressionData overload of getPlacementType, while the previous
          // handler's cast selects the Constants.AdType overload under a different key.
          return getPlacementType((ImpressionData) args.get(0));
        }
      }
    );
    map.put(decryptString("", 29 - KeyEvent.getDeadChar(0, 0)).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getRenderingSdk((ImpressionData) args.get(0));
      }
    });
    float length = PointF.length(0.0F, 0.0F);
    map.put(decryptString("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 36).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getRenderingSdkVersion((ImpressionData) args.get(0));
      }
    });
    int demandSourceOffset = 284 - TextUtils.getTrimmedLength("");
    int demandSourceShift = 26 - View.combineMeasuredStates(0, 0);
    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
    map.put(decryptStringWithFlags(true, demandSourceOffset, demandSourceShift,
        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 29,
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getDemandSource((ImpressionData) args.get(0));
      }
    });
    map.put(decryptString("", 26 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getVariantId((ImpressionData) args.get(0));
      }
    });
    map.put(decryptStringWithFlags(true, 284 - TextUtils.lastIndexOf("", '0'), (ViewConfiguration.getJumpTapTimeout() >> 16) + 1,
        25 - android.os.Process.getGidForName(""),
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        // The primitive double is boxed to Double because call returns Object.
        return getNetPayout((ImpressionData) args.get(0));
      }
    });
    map.put(decryptString("", 27 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getCreativeId((ImpressionData) args.get(0));
      }
    });
    map.put(decryptStringWithFlags(false, View.MeasureSpec.getSize(0) + 285, Color.rgb(0, 0, 0) + 16777234,
        TextUtils.lastIndexOf("", '0', 0, 0) + 34,
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getAdvertiserDomain((ImpressionData) args.get(0));
      }
    });
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    map.put(decryptString("",
        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 26).intern(),
        new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getCampaignId((ImpressionData) args.get(0));
      }
    });
    map.put(decryptStringWithFlags(true, -16776937 - Color.rgb(0, 0, 0), 1 - Color.alpha(0), 7 - TextUtils.indexOf("", '0'),
        "").intern(), new MethodHandler() {
        @Override
        public Object call(List<Object> args, CallContext ctx) {
          // Reads the public appId field directly, so a null AdsConfig in the list throws
          // NullPointerException.
          return getAppId((FairBid.AdsConfig) args.get(0));
        }
      }
    );
    int storeOffset = Color.green(0) + 287;
    int storeShift = 6 - ExpandableListView.getPackedPositionGroup(0L);
    long storeThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    map.put(decryptStringWithFlags(true, storeOffset, storeShift,
        9 - (storeThreadTimeMillis < -1L ? -1 : storeThreadTimeMillis == -1L ? 0 : 1),
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        // Like getAppId, reads a public field of the AdsConfig passed in, not of any shared
        // config.
        return getStore((FairBid.AdsConfig) args.get(0));
      }
    });
    map.put(decryptStringWithFlags(false, 285 - (byte) KeyEvent.getModifierMetaStateMask(),
        (ViewConfiguration.getTouchSlop() >> 8) + 21, 24 - Gravity.getAbsoluteGravity(0, 0),
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getAdapterConfigurations((MediationConfig) args.get(0));
      }
    });
    map.put(decryptString("", 17 - ImageFormat.getBitsPerPixel(0)).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getAdType((Placement) args.get(0));
      }
    });
    map.put(decryptString("", 16 - TextUtils.indexOf("", "", 0)).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getPlacementName((Placement) args.get(0));
      }
    });
    map.put(decryptString("", 20 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        return getPlacementsHandler((MediationManager) args.get(0));
      }
    });
    map.put(decryptString("", ExpandableListView.getPackedPositionChild(0L) + 14).intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        // Returns one of four AdType constants or null, so callers must handle null for
        // unrecognized strings.
        return toAdType((String) args.get(0));
      }
    });
    int interstitialOffset = 288 - View.combineMeasuredStates(0, 0);
    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
    float complexToFloat = TypedValue.complexToFloat(0);
    map.put(decryptStringWithFlags(true, interstitialOffset, 9 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 23,
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        // Setter handlers return null because the static setters they wrap return void.
        setInterstitialListener((InterstitialListener) args.get(0));
        return null;
      }
    });
    map.put(decryptStringWithFlags(true, 286 - (android.os.Process.myTid() >> 22), 11 - TextUtils.lastIndexOf("", '0'),
        -16777197 - Color.rgb(0, 0, 0),
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        setRewardedListener((RewardedListener) args.get(0));
        return null;
      }
    });
    map.put(decryptStringWithFlags(true, 288 - KeyEvent.keyCodeFromString(""), 5 - (android.os.Process.myPid() >> 22),
        13 - View.MeasureSpec.makeMeasureSpec(0, 0),
        "").intern(), new MethodHandler() {
      @Override
      public Object call(List<Object> args, CallContext ctx) {
        // The boolean from FairBid.assertStarted is boxed to Boolean on return.
        return isSdkStarted();
      }
    });
    // The map goes back to the caller as built.
    return map;
  }

  private static MediationManager getMediationManager() {
    // Fetches the manager through its companion accessor on every call, and nothing is cached in
    // this class.
    return MediationManager.Companion.getInstance();
  }

  private static PlacementsHandler getPlacementsHandler(MediationManager mediationManager) {
    // Takes the manager as an argument rather than calling getMediationManager, so a caller can
    // pass a manager it already holds.
    return mediationManager.getPlacementsHandler();
  }

  private static PlacementType getPlacementType(ImpressionData impressionData) {
    return impressionData.getPlacementType();
  }

  private static String getRenderingSdk(ImpressionData impressionData) {
    return impressionData.getRenderingSdk();
  }

  private static String getRenderingSdkVersion(ImpressionData impressionData) {
    return impressionData.getRenderingSdkVersion();
  }

  private static String getDemandSource(ImpressionData impressionData) {
    return impressionData.getDemandSource();
  }

  private static String getVariantId(ImpressionData impressionData) {
    return impressionData.getVariantId();
  }

  private static double getNetPayout(ImpressionData impressionData) {
    // Kept as a primitive double; boxing happens only in the handler that calls this accessor.
    return impressionData.getNetPayout();
  }

  private static String getCreativeId(ImpressionData impressionData) {
    return impressionData.getCreativeId();
  }

  private static String getAdvertiserDomain(ImpressionData impressionData) {
    return impressionData.getAdvertiserDomain();
  }

  private static String getCampaignId(ImpressionData impressionData) {
    return impressionData.getCampaignId();
  }

  private static PlacementType getPlacementType(Constants.AdType adType) {
    // Asks the ad type enum for its own placement type, in contrast to the ImpressionData overload
    // above.
    return adType.getPlacementType();
  }

  private static String getAppId(FairBid.AdsConfig adsConfig) {
    return adsConfig.appId;
  }

  private static String getStore(FairBid.AdsConfig adsConfig) {
    return adsConfig.store;
  }

  private static List<AdapterConfiguration> getAdapterConfigurations(
      MediationConfig mediationConfig
  ) {
    // Passes the list through as returned by the SDK.
    return mediationConfig.getAdapterConfigurations();
  }

  private static Constants.AdType getAdType(Placement placement) {
    return placement.getAdType();
  }

  private static String getPlacementName(Placement placement) {
    return placement.getName();
  }

  // Maps an obfuscated ad type key to its FairBid ad type, or null if unknown.
  private static Constants.AdType toAdType(String adType) {
    Constants.AdType result;
    // A null adType throws NullPointerException from hashCode. Each case also checks equals, so
    // only an exact match returns a constant, and a colliding but different string still returns
    // null.
    switch (adType.hashCode()) {
      case -1372958932: {
        if (adType.equals(decryptStringWithFlags(true, 258 - ExpandableListView.getPackedPositionChild(0L),
            (ViewConfiguration.getLongPressTimeout() >> 16) + 7,
            (ViewConfiguration.getFadingEdgeLength() >> 16) + 12,
            "").intern())) {
          result = Constants.AdType.INTERSTITIAL;
        } else {
          result = null;
        }
        break;
      }
      case 433141802: {
        int offset = 262 - (ViewConfiguration.getTapTimeout() >> 16);
        int shift = 4 - TextUtils.lastIndexOf("", '0');
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        if (adType.equals(decryptStringWithFlags(true, offset, shift,
            7 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
            "").intern())) {
          // UNKNOWN is a real enum constant returned for one specific key. It is distinct from the
          // null returned for unrecognized input.
          result = Constants.AdType.UNKNOWN;
        } else {
          result = null;
        }
        break;
      }
      case 543046670: {
        if (adType.equals(decryptStringWithFlags(false, 255 - View.resolveSizeAndState(0, 0, 0),
            (ViewConfiguration.getScrollBarSize() >> 8) + 5,
            8 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
            "").intern())) {
          result = Constants.AdType.REWARDED;
        } else {
          result = null;
        }
        break;
      }
      case 1951953708: {
        int offset = (android.os.Process.myTid() >> 22) + 255;
        float length = PointF.length(0.0F, 0.0F);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        if (adType.equals(decryptStringWithFlags(false, offset, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1,
            5 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
            "").intern())) {
          result = Constants.AdType.BANNER;
        } else {
          result = null;
        }
        break;
      }
      default: {
        // Any hash that matches no case, including an empty or mistyped key, ends here with null.
        result = null;
        break;
      }
    }
    return result;
  }

  private static void setInterstitialListener(InterstitialListener listener) {
    // Passes the listener straight to the static Interstitial setter. The handler that calls this
    // returns null.
    Interstitial.setInterstitialListener(listener);
  }

  private static void setRewardedListener(RewardedListener listener) {
    // Passes the listener straight to the static Rewarded setter, in the same way as the
    // interstitial case.
    Rewarded.setRewardedListener(listener);
  }

  private static boolean isSdkStarted() {
    // Returns whatever FairBid.assertStarted reports, with no extra checks.
    return FairBid.assertStarted();
  }
}
