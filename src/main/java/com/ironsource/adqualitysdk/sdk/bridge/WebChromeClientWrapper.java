/*
 * Forwards WebView chrome callbacks to two WebChromeClient delegates held in final fields, either
 * of which may be null. Callbacks that only report an event go to the page's client first and then
 * to the SDK's, so the SDK sees each event after the page has reacted to it. Callbacks that return
 * an answer or hand over a one-shot result, callback or message go only to the page's client, and
 * WebChromeClient's default handles them when that client is null. onConsoleMessage is the one
 * boolean callback that both delegates receive, and their answers are combined.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * Hands each callback to the page's original chrome client, then to the SDK's where it only observes. What
 * is answered once (a result, a callback, a request, a window's message) only the page's client answers, or
 * the default does.
 */
public final class WebChromeClientWrapper extends WebChromeClient implements WebViewHooks.ClientWrapper {
    private final WebChromeClient original;
    private final WebChromeClient sdkClient;

    /**
     * Either argument may be null. With both null, the observing callbacks do nothing and the
     * answering ones fall back to WebChromeClient's defaults.
     */
    public WebChromeClientWrapper(WebChromeClient original, WebChromeClient sdkClient) {
        this.original = original;
        this.sdkClient = sdkClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The page's client runs first. If it throws, the exception propagates and the SDK's
        // client misses that event. The same order holds for every paired callback below.
        if (original != null) original.onProgressChanged(view, newProgress);
        if (sdkClient != null) sdkClient.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (original != null) original.onReceivedTitle(view, title);
        if (sdkClient != null) sdkClient.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (original != null) original.onReceivedIcon(view, icon);
        if (sdkClient != null) sdkClient.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (original != null) original.onReceivedTouchIconUrl(view, url, precomposed);
        if (sdkClient != null) sdkClient.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (original != null) original.onRequestFocus(view);
        if (sdkClient != null) sdkClient.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (original != null) original.onCloseWindow(window);
        if (sdkClient != null) sdkClient.onCloseWindow(window);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (original != null) original.onConsoleMessage(message, lineNumber, sourceID);
        if (sdkClient != null) sdkClient.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The page's answer is stored before the SDK's client is asked, so the SDK still sees
        // messages the page has already handled.
        boolean handled = original != null && original.onConsoleMessage(consoleMessage);
        // Both clients run, because the SDK call sits left of the ||. The result is true if either
        // returns true, for example page true and SDK false gives true.
        return (sdkClient != null && sdkClient.onConsoleMessage(consoleMessage)) || handled;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The CustomViewCallback goes to exactly one client, so only one owner can end the custom
        // view.
        if (original != null) original.onShowCustomView(view, callback);
        else super.onShowCustomView(view, callback);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (original != null) original.onShowCustomView(view, requestedOrientation, callback);
        else super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onHideCustomView() {
        // Hiding goes to the same single client that received onShowCustomView, which keeps the
        // show and hide calls paired.
        if (original != null) original.onHideCustomView();
        else super.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // resultMsg attaches the new window and can be sent only once, so only one client gets it.
        // The default returns false, meaning no window is created.
        return original != null ? original.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // True means the client owns the JsResult and must confirm or cancel it. False lets
        // WebView show its own dialog. That is why only one client sees it.
        return original != null ? original.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return original != null ? original.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The JsPromptResult, like the JsResult above, can be answered only once, so the prompt
        // goes to a single client.
        return original != null ? original.onJsPrompt(view, url, message, defaultValue, result)
                : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        // The before-unload dialog follows the same single-owner rule as alert and confirm,
        // because its JsResult decides whether the page leaves.
        return original != null ? original.onJsBeforeUnload(view, url, message, result)
                : super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onJsTimeout() {
        return original != null ? original.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                        long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The QuotaUpdater takes one new quota, so only one client may answer it.
        if (original != null) original.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        else super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The geolocation callback grants or refuses an origin once, so it goes to one client.
        // onGeolocationPermissionsHidePrompt below goes to that same client.
        if (original != null) original.onGeolocationPermissionsShowPrompt(origin, callback);
        else super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (original != null) original.onGeolocationPermissionsHidePrompt();
        else super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // A PermissionRequest is granted or denied once. WebChromeClient's default denies it.
        if (original != null) original.onPermissionRequest(request);
        else super.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // The cancellation goes to the same client that received the request, so that client can
        // drop the request it is still holding.
        if (original != null) original.onPermissionRequestCanceled(request);
        else super.onPermissionRequestCanceled(request);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Only one value can be returned, so the page's poster or the default is used and the
        // SDK's client is never asked.
        return original != null ? original.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return original != null ? original.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        // The ValueCallback takes the history once, so only one client fills it.
        if (original != null) original.getVisitedHistory(callback);
        else super.getVisitedHistory(callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // True means the client took filePathCallback and must call onReceiveValue once. The
        // default returns false, which cancels the chooser.
        return original != null ? original.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
