/*
 * Keeps a response's headers under lower-case names, along with a request object that it only
 * stores and hands back.
 */
package com.fyber.inneractive.sdk.network;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** An ad server's response: its headers, by lower-case name, and what was asked. */
public final class HttpResponse {
    private final Map<String, String> headers = new HashMap<>();
    private final Object requestInfo;

    public HttpResponse(Map<String, String> headers, Object requestInfo) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Locale.ROOT makes lower-casing independent of the device language. "X-Ad-Type" is
            // stored as "x-ad-type", and of two names differing only in case, the one iterated
            // last wins.
            this.headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue());
        }
        this.requestInfo = requestInfo;
    }

    public Map<String, String> getHeaders() {
        // Returns the internal map itself, so lookups must use lower-case names.
        return headers;
    }

    public Object getRequestInfo() {
        return requestInfo;
    }
}
