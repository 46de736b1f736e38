/*
 * Defines the shape shared by the bridges to ad SDKs: a name given at construction, class lookup
 * by name, the SDK's version, and a map of handlers by name that a caller picks from and invokes
 * with arguments and a CallContext.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;
import java.util.Map;

/**
 * Base of the bridges to the ad SDKs: each looks up the SDK's classes by key, tells the SDK's version
 * and hands out the method handlers that call into the SDK.
 */
public abstract class AdapterBase {

    /** One call into the SDK, with the arguments that the bridge was handed. */
    public interface MethodHandler {
        Object call(List<Object> args, CallContext context);
    }

    /** The name the bridge was made under. */
    protected final String name;

    public AdapterBase(String name) {
        this.name = name;
    }

    /**
     * Package-private, so only a subclass in this package can implement it.
     */
    abstract Class resolveClass(String className);

    public abstract String getSdkVersion();

    /**
     * Also package-private; each handler is reached by its key in the returned map.
     */
    abstract Map<String, MethodHandler> buildMethodHandlers();
}
