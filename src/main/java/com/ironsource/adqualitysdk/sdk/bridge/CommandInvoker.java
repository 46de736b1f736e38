/*
 * One entry point that takes a command name, its arguments and the caller's context.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/** Runs a named command with its arguments. */
public interface CommandInvoker {
    Object invoke(String command, List<Object> args, CallContext callContext);
}
