/*
 * Parses integers from text without throwing.
 */
package com.fyber.inneractive.sdk.util;

public final class ParseUtils {

    /** The number in value, or fallback when there is none. */
    public static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.5", empty text and
            // values beyond the int range give fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private ParseUtils() {
    }
}
