/*
 * Writes the SDK's formatted messages to Logcat under the tag Inneractive.
 */
package com.fyber.inneractive.sdk.util;

import android.util.Log;

/** The SDK's log, to Logcat. */
public final class IAlog {
    private static final String TAG = "Inneractive";

    public static void e(String format, Object... args) {
        // Built with String.format, so a literal percent sign in format must be written as %%.
        Log.e(TAG, String.format(format, args));
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    /** A prefix that names the object logging. */
    public static String prefix(Object source) {
        // An AdContent, for example, gives "AdContent: ", and null gives an empty prefix.
        return source == null ? "" : source.getClass().getSimpleName() + ": ";
    }

    private IAlog() {
    }
}
