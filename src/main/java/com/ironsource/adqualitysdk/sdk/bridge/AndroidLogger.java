/*
 * Sends bridge messages to Logcat. log always writes at info level, while printMessage and
 * printWithThrowable choose between debug and error level by the agent flag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.Log;

/** Writes the bridge's messages to Logcat; agent messages go out at debug level. */
public final class AndroidLogger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void printMessage(String tag, String message, boolean agent) {
        if (agent) {
            Log.d(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * Log appends the throwable's stack trace to the message.
     */
    public static void printWithThrowable(String tag, String message, Throwable throwable, boolean agent) {
        if (agent) {
            Log.d(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

    private AndroidLogger() {
    }
}
