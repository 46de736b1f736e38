/*
 * A singleton that hands out one shared FieldReader, which reads a static field by name through
 * reflection.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/** Hands out the bridge's helpers. */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /** Reads a static field by reflection, private ones too. */
    public static final class FieldReader {
        @SuppressWarnings("unchecked")
        public <T> T readStaticField(Class<?> owner, String name) throws ReflectiveOperationException {
            // getDeclaredField sees only fields declared on owner itself, not inherited ones, and
            // throws NoSuchFieldException otherwise.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // Passing null works only for a static field, and the unchecked cast means a wrong T
            // fails later at the caller.
            return (T) field.get(null);
        }
    }

    private final FieldReader fieldReader = new FieldReader();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public FieldReader getFieldReader() {
        return fieldReader;
    }
}
