/*
 * Routes error reports to the Android log through AndroidLogger and then to a LogReporter
 * registered with setSink. The public entry points funnel into dispatchLog or logToSink. Each
 * wraps its work in a catch-all, so a failing log call never reaches the caller. Where a path
 * prints to the console, it prints before reaching the sink, and a printing failure skips the sink
 * step. Label text added around tags and messages comes from decode, which reads the shared
 * charTable under CodecState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ErrorReporter {

    /**
     * Held weakly so this class does not keep the reporter alive; once the reporter is collected,
     * get() returns null and reports only reach the console. Until setSink runs, the reference
     * itself is null, the lookup fails inside a catch, and nothing is recorded.
     */
    private static WeakReference<LogReporter> sink;
    /**
     * Source characters for decode, read as a slice chosen by an offset and a length.
     */
    private static char[] charTable = {};

    public static void setSink(LogReporter logReporter) {
        sink = new WeakReference<>(logReporter);
    }

    /**
     * Follows getCause() until it reaches a throwable with no cause, so A caused by B caused by C
     * yields C. The argument must be non-null, because the first getCause() call is not guarded.
     */
    public static Throwable rootCause(Throwable cause) {
        Throwable root = cause;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        return root;
    }

    /**
     * Same as log with sendAsync false; the extra catch keeps any failure from reaching the
     * caller.
     */
    public static void logError(String tag, String message, Throwable cause, boolean shouldRethrow) {
        try {
            log(tag, message, cause, shouldRethrow, false);
        } catch (Throwable th) {
        }
    }

    public static void log(String tag, String message, Throwable cause, boolean shouldRethrow, boolean sendAsync) {
        try {
            logWithFlag(tag, message, cause, shouldRethrow, sendAsync, false);
        } catch (Throwable e) {
        }
    }

    /**
     * With shouldRethrow set, the message and the throwable are printed as two separate lines, the
     * second under a decoded label; otherwise one line carries both. The detail handed to
     * dispatchLog is a decoded prefix followed by the tag, with no payload and appendTag off, so
     * dispatchLog does not print a second time.
     */
    public static void logWithFlag(String tag, String message, Throwable cause, boolean shouldRethrow, boolean sendAsync, boolean agent) {
        try {
            if (shouldRethrow) {
                AndroidLogger.printMessage(tag, message, agent);
                if (cause != null) {
                    AndroidLogger.printWithThrowable(tag, decode("", new int[]{}, false).intern(), cause, agent);
                }
            } else {
                AndroidLogger.printWithThrowable(tag, message, cause, agent);
            }
        } catch (Throwable th) {
            // A console failure ends the call before anything is sent to the sink.
            return;
        }
        try {
            dispatchLog(tag, message, decode("", new int[]{}, true).intern() + tag, cause, null, false, sendAsync, agent);
        } catch (Throwable th) {
        }
    }

    /**
     * appendTag true makes dispatchLog extend subTag with the tag and print before recording.
     * logToNetwork is passed through as the printer's last flag, and sendAsync is fixed to false.
     */
    public static void logWithData(String tag, String message, String subTag, Throwable cause, JSONObject details, boolean logToNetwork) {
        try {
            dispatchLog(tag, message, subTag, cause, details, true, false, logToNetwork);
        } catch (Throwable th) {
        }
    }

    public static void logMessage(String tag, String errType, String errCode, Throwable cause) {
        try {
            logEntry(tag, errType, errCode, cause, false);
        } catch (Throwable th) {
        }
    }

    /**
     * Records without printing: payload is null, and appendTag and sendAsync are off.
     */
    private static void logEntry(String tag, String errType, String errorCode, Throwable cause, boolean enableNetwork) {
        try {
            dispatchLog(tag, errType, errorCode, cause, null, false, false, false);
        } catch (Throwable th) {
        }
    }

    /**
     * detail is rebuilt before recording, so the reporter receives the same tag-suffixed text the
     * console shows. Log.getStackTraceString turns the throwable into text and yields an empty
     * string for a null cause, so callers may pass null.
     */
    private static void dispatchLog(String tag, String prefix, String detail, Throwable cause, JSONObject payload, boolean appendTag, boolean sendAsync, boolean enableDebug) {
        if (appendTag) {
            try {
                detail = detail + decode("", new int[]{}, false).intern() + tag;
                AndroidLogger.printWithThrowable(tag, prefix + decode(null, new int[]{}, true).intern() + detail + decode("", new int[]{}, false).intern(), cause, enableDebug);
            } catch (Throwable th) {
                return;
            }
        }
        try {
            LogReporter logReporter = sink.get();
            if (logReporter == null) {
                return;
            }
            logReporter.record(tag, prefix, detail, Log.getStackTraceString(cause), payload, sendAsync);
        } catch (Throwable th) {
        }
    }

    /**
     * Same as logToSink, with an extra catch so nothing escapes to the caller.
     */
    public static void logSafe(String tag, String errType, String errCode, String msg) {
        try {
            logToSink(tag, errType, errCode, msg);
        } catch (Throwable th) {
        }
    }

    /**
     * Requires a non-empty errorCode; with null or empty it returns before printing or recording
     * anything. The code is joined with the tag once, and that taggedCode is both printed and
     * recorded. A null detailMessage prints eventType alone and is passed to recordSafe as null.
     */
    private static void logToSink(String tag, String eventType, String errorCode, String detailMessage) {
        try {
            if (TextUtils.isEmpty(errorCode)) {
                return;
            }
            String taggedCode = errorCode + decode("", new int[]{}, false).intern() + tag;
            AndroidLogger.printMessage(tag, decode("", new int[]{}, true).intern() + taggedCode + decode("", new int[]{}, false).intern(), false);
            AndroidLogger.printMessage(tag, eventType + (detailMessage != null ? decode("", new int[]{}, false).intern() + detailMessage : ""), false);
            LogReporter logReporter = sink.get();
            if (logReporter == null) {
                return;
            }
            logReporter.recordSafe(tag, eventType, taggedCode, detailMessage);
        } catch (Throwable th) {
        }
    }

    // Decodes an obfuscated string out of the shared character table.
    private static String decode(String key, int[] params, boolean reverse) throws UnsupportedEncodingException {
        // Key bytes choose, per position, whether 1 is added in the doubling step; a null key
        // skips that step entirely.
        byte[] bits = key != null ? key.getBytes("") : null;
        String result;
        // CodecState.index is a static loop counter shared by every call, so all loops must run
        // while holding CodecState.lock. The steps run in a fixed order: key doubling (each char
        // becomes twice itself plus the key bit minus the previous output, e.g. 65 with bit 1
        // after 0 gives 131), then rotation, then reversal, then the delta shift.
        synchronized (CodecState.lock) {
            int offset = params[0];
            int length = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(charTable, offset, chars, 0, length);
            if (bits != null) {
                char[] copy = new char[length];
                CodecState.index = 0;
                char previous = '\0';
                while (CodecState.index < length) {
                    if (bits[CodecState.index] == 1) {
                        copy[CodecState.index] = (char) ((chars[CodecState.index] << 1) + 1 - previous);
                    } else {
                        copy[CodecState.index] = (char) ((chars[CodecState.index] << 1) - previous);
                    }
                    previous = copy[CodecState.index];
                    CodecState.index++;
                }
                chars = copy;
            }
            // Moves the first rotation chars to the end: for length 5 and rotation 2, split is 3
            // and abcde becomes cdeab.
            if (rotation > 0) {
                char[] shiftFrom = new char[length];
                System.arraycopy(chars, 0, shiftFrom, 0, length);
                int split = length - rotation;
                System.arraycopy(shiftFrom, 0, chars, split, rotation);
                System.arraycopy(shiftFrom, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] buffer = new char[length];
                CodecState.index = 0;
                while (CodecState.index < length) {
                    buffer[CodecState.index] = chars[length - CodecState.index - 1];
                    CodecState.index++;
                }
                chars = buffer;
            }
            // Shifts each char down by delta, so 'd' with delta 3 becomes 'a'; char arithmetic
            // wraps at 16 bits.
            if (delta > 0) {
                CodecState.index = 0;
                while (CodecState.index < length) {
                    chars[CodecState.index] = (char) (chars[CodecState.index] - delta);
                    CodecState.index++;
                }
            }
            result = new String(chars);
        }
        return result;
    }

}
