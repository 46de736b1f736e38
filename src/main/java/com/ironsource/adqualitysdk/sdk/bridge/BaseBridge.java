/*
 * Typed, bounds-checked reads of a positional argument list for bridge subclasses.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/** Base of the bridges that take their arguments as a list. */
public abstract class BaseBridge {

    /** The argument at index as the given type; null when it is missing. */
    protected static <T> T getArg(List<Object> list, int index, Class<T> type) {
        if (list == null || index >= list.size()) {
            return null;
        }
        // type.cast throws ClassCastException for an element of another type; a stored null comes
        // back as null.
        return type.cast(list.get(index));
    }
}
