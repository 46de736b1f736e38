/*
 * A namespace holding ClientWrapper, a marker both client wrappers implement.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

/** The hooks the SDK sets on a page's WebView. */
public final class WebViewHooks {

    /** A client that stands in front of the page's own client and the SDK's. */
    public interface ClientWrapper {
    }

    private WebViewHooks() {
    }
}
