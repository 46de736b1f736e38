/*
 * Forwards WebView navigation and resource callbacks to two WebViewClient delegates held in final
 * fields, either of which may be null. Callbacks that only report an event go to the page's client
 * and then to the SDK's. Boolean decisions ask both clients and OR their answers. Request
 * interception takes the first non-null response. Callbacks that hand over a handler, message or
 * request that must be answered once go only to the page's client, and WebViewClient's default
 * handles them when that client is null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands each callback to the page's original client, then to the SDK's where it only observes. What is
 * answered once (a handler, a message, a request) only the page's client answers, or the default does.
 */
public final class WebViewClientWrapper extends WebViewClient implements WebViewHooks.ClientWrapper {
    private final WebViewClient original;
    private final WebViewClient sdkClient;

    /**
     * Either argument may be null, and every method checks before calling. A wrapper with both
     * null acts like a plain WebViewClient for the single-owner callbacks.
     */
    public WebViewClientWrapper(WebViewClient original, WebViewClient sdkClient) {
        this.original = original;
        this.sdkClient = sdkClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The page's client runs first. If it throws, the exception propagates and the SDK's
        // client misses that event. The same order holds for every paired callback below.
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
    public void onPageCommitVisible(WebView view, String url) {
        if (original != null) original.onPageCommitVisible(view, url);
        if (sdkClient != null) sdkClient.onPageCommitVisible(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (original != null) original.doUpdateVisitedHistory(view, url, isReload);
        if (sdkClient != null) sdkClient.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (original != null) original.onScaleChanged(view, oldScale, newScale);
        if (sdkClient != null) sdkClient.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (original != null) original.onReceivedLoginRequest(view, realm, account, args);
        if (sdkClient != null) sdkClient.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (original != null) original.onReceivedError(view, errorCode, description, failingUrl);
        if (sdkClient != null) sdkClient.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (original != null) original.onReceivedError(view, request, error);
        if (sdkClient != null) sdkClient.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (original != null) original.onReceivedHttpError(view, request, errorResponse);
        if (sdkClient != null) sdkClient.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both clients are asked even when the page's client already returned true, so the SDK
        // sees every navigation.
        boolean handled = original != null && original.shouldOverrideUrlLoading(view, url);
        // The load is overridden if either client returns true, for example page false and SDK
        // true gives true, and WebView does not load the URL.
        return (sdkClient != null && sdkClient.shouldOverrideUrlLoading(view, url)) || handled;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This request-based overload combines the answers in the same way, so both overloads
        // decide alike.
        boolean handled = original != null && original.shouldOverrideUrlLoading(view, request);
        return (sdkClient != null && sdkClient.shouldOverrideUrlLoading(view, request)) || handled;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean handled = original != null && original.onRenderProcessGone(view, detail);
        // Both clients hear of the crash. If both return false, the system ends the app's process,
        // and either returning true keeps it alive.
        return (sdkClient != null && sdkClient.onRenderProcessGone(view, detail)) || handled;
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The page's client is asked first. A null answer, or a missing page client, leaves the
        // request open.
        WebResourceResponse response = original != null ? original.shouldInterceptRequest(view, url) : null;
        // The SDK's client is consulted only when the page returned null, so a page response
        // always wins. If both return null, WebView loads the resource itself.
        return response != null || sdkClient == null ? response : sdkClient.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = original != null ? original.shouldInterceptRequest(view, request) : null;
        // The request-based overload keeps the same rule: the first non-null response is used.
        return response != null || sdkClient == null ? response : sdkClient.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        // cancelMsg and continueMsg are alternatives, and only one should be sent, so a single
        // client decides.
        if (original != null) original.onTooManyRedirects(view, cancelMsg, continueMsg);
        else super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // dontResend and resend are alternatives as well, so only one client receives them.
        if (original != null) original.onFormResubmission(view, dontResend, resend);
        else super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SslErrorHandler must be told to proceed or cancel once. WebViewClient's default
        // cancels the load.
        if (original != null) original.onReceivedSslError(view, handler, error);
        else super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // The ClientCertRequest is answered once with proceed, ignore or cancel. The default
        // cancels it.
        if (original != null) original.onReceivedClientCertRequest(view, request);
        else super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The HttpAuthHandler is given credentials or cancelled once, so a single client handles
        // it. The default cancels.
        if (original != null) original.onReceivedHttpAuthRequest(view, handler, host, realm);
        else super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        // The SafeBrowsingResponse callback takes exactly one decision, so only one client
        // receives it.
        if (original != null) original.onSafeBrowsingHit(view, request, threatType, callback);
        else super.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // The page's client answers alone, so the SDK's client cannot claim key events.
        return original != null ? original.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        // Unhandled keys go to the same single client that answered shouldOverrideKeyEvent.
        if (original != null) original.onUnhandledKeyEvent(view, event);
        else super.onUnhandledKeyEvent(view, event);
    }
}
