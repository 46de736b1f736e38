/*
 * Maps the display type named in an ad response to an enum constant.
 */
package com.fyber.inneractive.sdk.config.enums;

/** How an ad unit is shown, as the response header names it. */
public enum UnitDisplayType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native");

    private final String value;

    UnitDisplayType(String value) {
        this.value = value;
    }

    /** The type the value names; IllegalArgumentException for any other value. */
    public static UnitDisplayType fromValue(String value) {
        for (UnitDisplayType type : values()) {
            // The match ignores case, so "Rewarded" gives REWARDED. A null value matches nothing
            // and ends in the exception, unlike InstallMode.fromValue, which returns null.
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown unit display type: " + value);
    }
}
