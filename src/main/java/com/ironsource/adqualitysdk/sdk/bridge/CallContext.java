/*
 * Carries one immutable field, the caller's name, set once per bridge call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** The caller's side of one bridge call. */
public final class CallContext {
    public final String caller;

    public CallContext(String caller) {
        this.caller = caller;
    }
}
