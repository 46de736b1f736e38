/*
 * Wraps a frame's integer state code and renders it as a one-key JSON object, for example code 2
 * gives {"state":2}.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/** The state of one ad frame, kept as its numeric code. */
public final class FrameState {
    private final int code;

    private FrameState(int code) {
        this.code = code;
    }

    public static FrameState of(int code) {
        return new FrameState(code);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // put declares JSONException, but an int value under a literal key does not trigger it
            // here.
            json.put("state", code);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
