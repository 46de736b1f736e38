/*
 * Static helpers that run JavaScript in a WebView and read back its current clients.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** What the bridge does to a page's WebView. */
public final class WebViewUtils {

    public static void injectScript(WebView webView, String script) {
        // The null callback drops the script's result. evaluateJavascript must run on the
        // WebView's UI thread.
        webView.evaluateJavascript(script, null);
    }

    public static WebViewClient getWebViewClient(WebView webView) {
        // WebView.getWebViewClient and getWebChromeClient exist only from API 26, so callers need
        // that level.
        return webView.getWebViewClient();
    }

    public static WebChromeClient getWebChromeClient(WebView webView) {
        return webView.getWebChromeClient();
    }

    private WebViewUtils() {
    }
}
