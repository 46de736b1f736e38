/*
 * Connects the maio ad SDK to the shared AdapterBase framework. resolveClass turns a string key
 * into one of six maio classes. buildMethodHandlers exposes one callable operation, which installs
 * a maio listener. getSdkVersion reports the SDK's own version. Every key string is built at
 * runtime by decodeString, which transforms a slice of a static character table while holding
 * CodeKeeper.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends AdapterBase {

    /**
     * The name is passed to AdapterBase unchanged.
     */
    public MaioAdapter(String name) {
        super(name);
    }

    // Looks up the maio SDK class registered under the given encoded key.
    @Override
    final Class resolveClass(String className) {
        // A value of -1 means no key matched. The first switch narrows by hashCode and then
        // confirms with equals, so a key that only collides on hash still gets no class.
        int index = -1;
        switch (className.hashCode()) {
            case -1799290762:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    index = 0;
                }
                break;
            case -1455130644:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    index = 2;
                }
                break;
            case -1303622385:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    index = 7;
                }
                break;
            case -1069735125:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    index = 5;
                }
                break;
            case -278703286:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    index = 6;
                }
                break;
            case 357386522:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    index = 3;
                }
                break;
            case 1819361677:
                if (className.equals(decodeString("", new int[]{}, true).intern())) {
                    index = 1;
                }
                break;
            case 1914325723:
                if (className.equals(decodeString("", new int[]{}, false).intern())) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // Two keys lead to AdFullscreenActivity and two to HtmlBasedAdActivity, so the eight keys
        // cover six classes. Any unmatched key yields null.
        switch (index) {
            case 0:
                return MaioAds.class;
            case 1:
            case 2:
                return AdFullscreenActivity.class;
            case 3:
            case 4:
                return HtmlBasedAdActivity.class;
            case 5:
                return MaioAdsInstance.class;
            case 6:
                return MaioAdsListener.class;
            case 7:
                return MaioAdsListenerInterface.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, MethodHandler> buildMethodHandlers() {
        // A new map is built on each call and holds a single entry, keyed by a decoded method
        // name.
        Map<String, MethodHandler> handlers = new HashMap<>();
        handlers.put(
                decodeString("", new int[]{}, true).intern(),
                new MethodHandler() {
                    @Override
                    public final Object call(List<Object> args, CallContext context) {
                        // The first argument must be a MaioAdsListenerInterface. Another type
                        // throws ClassCastException, and an empty list throws
                        // IndexOutOfBoundsException. The handler returns null because the
                        // operation produces no value.
                        registerListener((MaioAdsListenerInterface) args.get(0));
                        return null;
                    }
                }
        );
        return handlers;
    }

    private static void registerListener(MaioAdsListenerInterface listener) {
        // The listener is set through a static MaioAds method, so it applies process-wide rather
        // than to one instance.
        MaioAds.setMaioAdsListener(listener);
    }

    @Override
    public final String getSdkVersion() {
        // The version is read from MaioAds on every call and is not cached.
        return MaioAds.getSdkVersion();
    }

    /**
     * decodeString copies its working characters from this table, using an offset and a length.
     */
    private static char[] charArray = {};

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Declaring a RuntimeException return type lets callers write "throw sneakyThrow(t)", so
        // the compiler sees the branch end. Because of erasure the cast is unchecked, and the
        // original throwable propagates as it is.
        throw (T) throwable;
    }

    /**
     * params holds offset, length, shift and rotation, in that order. The steps run in a fixed
     * sequence: difference decoding, rotation, reversal, then shift. Changing the order changes
     * the output.
     */
    private static String decodeString(String encoded, int[] params, boolean reverse) {
        String result;
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            // CodeKeeper.index is a shared static loop counter. Without the lock, two concurrent
            // decodes would advance each other's loops.
            synchronized (CodeKeeper.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(charArray, offset, chars, 0, length);
                // When encoded is null, the difference step is skipped and the copied characters
                // pass straight through. For example, a slice of 48 and 50 with flags 1 and 0
                // decodes to 97, then 2*50-97 = 3.
                if (bytes != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';
                    // Each byte flag adds the low bit back after doubling, relative to the previous decoded char
                    for (CodeKeeper.index = 0; CodeKeeper.index < length; CodeKeeper.index++) {
                        if (bytes[CodeKeeper.index] == 1) {
                            decoded[CodeKeeper.index] = (char) ((chars[CodeKeeper.index] << 1) + 1 - previous);
                        } else {
                            decoded[CodeKeeper.index] = (char) ((chars[CodeKeeper.index] << 1) - previous);
                        }
                        previous = decoded[CodeKeeper.index];
                    }
                    chars = decoded;
                }
                // This rotates left by the rotation count. For example, "abcde" with rotation 2
                // becomes "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (CodeKeeper.index = 0; CodeKeeper.index < length; CodeKeeper.index++) {
                        reversed[CodeKeeper.index] = chars[(length - CodeKeeper.index) - 1];
                    }
                    chars = reversed;
                }
                // A shift of zero or less leaves the characters unchanged. Otherwise params[2],
                // the same value as shift, is subtracted from every character.
                if (shift > 0) {
                    for (CodeKeeper.index = 0; CodeKeeper.index < length; CodeKeeper.index++) {
                        chars[CodeKeeper.index] = (char) (chars[CodeKeeper.index] - params[2]);
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
}
