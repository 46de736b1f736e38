/*
 * Gives the default locale's country code as the user's country.
 */
package com.fyber.inneractive.sdk.util;

import java.util.Locale;

public final class GeoUtils {

    /** The user's country, from the device's locale. */
    public static String getCountry() {
        // Empty when the default locale names no country.
        return Locale.getDefault().getCountry();
    }

    private GeoUtils() {
    }
}
