/*
 * Maps the install mode named in an ad response to an enum constant.
 */
package com.fyber.inneractive.sdk.ignite;

/** How an app install is run; fromValue gives null for an unknown value. */
public enum InstallMode {
    NONE("none"),
    SILENT("silent"),
    USER("user");

    private final String value;

    InstallMode(String value) {
        this.value = value;
    }

    public static InstallMode fromValue(String value) {
        for (InstallMode mode : values()) {
            // Ignores case, so "SILENT" gives SILENT; a null value also ends at null.
            if (mode.value.equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return null;
    }
}
