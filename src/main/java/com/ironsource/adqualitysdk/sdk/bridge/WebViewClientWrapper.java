package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hands each callback to the page's original client, then to the SDK's. */
public final class WebViewClientWrapper extends WebViewClient implements WebViewHooks.ClientWrapper {
    private final WebViewClient original;
    private final WebViewClient sdkClient;

    public WebViewClientWrapper(WebViewClient original, WebViewClient sdkClient) {
        this.original = original;
        this.sdkClient = sdkClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (original != null) original.onPageStarted(view, url, favicon);
        if (sdkClient != null) sdkClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (original != null) original.onPageFinished(view, url);
        if (sdkClient != null) sdkClient.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (original != null) original.onLoadResource(view, url);
        if (sdkClient != null) sdkClient.onLoadResource(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled = original != null && original.shouldOverrideUrlLoading(view, request);
        return (sdkClient != null && sdkClient.shouldOverrideUrlLoading(view, request)) || handled;
    }
}
