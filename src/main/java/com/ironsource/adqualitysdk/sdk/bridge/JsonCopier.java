/*
 * Deep-copies a JSONObject by writing it to text and parsing it back, so later edits to the copy
 * never reach the source.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/** Deep copies of JSON objects. */
final class JsonCopier {

    static JSONObject copy(JSONObject source) {
        // Null input and unparseable text both give a new empty object, so callers never get null.
        if (source == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private JsonCopier() {
    }
}
