/*
 * Declares the two calls a report sink accepts: a full record with a stack trace, a JSON payload
 * and an async flag, and a short record made only of strings.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/** Where ErrorReporter hands its reports; the SDK's host sets it with ErrorReporter.setSink. */
public interface LogReporter {
    void record(String tag, String message, String detail, String stackTrace, JSONObject payload, boolean sendAsync);

    void recordSafe(String tag, String eventType, String code, String detailMessage);
}
