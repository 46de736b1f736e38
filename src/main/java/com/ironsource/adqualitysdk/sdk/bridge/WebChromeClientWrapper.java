package com.ironsource.adqualitysdk.sdk.bridge;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands each callback to the page's original chrome client, then to the SDK's. */
public final class WebChromeClientWrapper extends WebChromeClient implements WebViewHooks.ClientWrapper {
    private final WebChromeClient original;
    private final WebChromeClient sdkClient;

    public WebChromeClientWrapper(WebChromeClient original, WebChromeClient sdkClient) {
        this.original = original;
        this.sdkClient = sdkClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (original != null) original.onProgressChanged(view, newProgress);
        if (sdkClient != null) sdkClient.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (original != null) original.onReceivedTitle(view, title);
        if (sdkClient != null) sdkClient.onReceivedTitle(view, title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean handled = original != null && original.onConsoleMessage(consoleMessage);
        return (sdkClient != null && sdkClient.onConsoleMessage(consoleMessage)) || handled;
    }
}
