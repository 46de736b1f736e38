/*
 * Replaces a WebView's client and chrome client with wrappers that pair the client already set on
 * the view with an SDK-supplied one. Only weak references to the WebView and the client wrapper
 * are kept, so the binder never holds them in memory. setWebViewClient reads the current client
 * through WebViewUtils, wraps it, records the wrapper, installs it and records success in the
 * injected flag. setWebChromeClient does the same for the chrome client without touching that
 * flag. Failures are reported through ErrorReporter rather than thrown.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.bridge.WebViewHooks.ClientWrapper;

import java.lang.ref.WeakReference;

public final class WebViewClientBinder {
    private WeakReference<WebView> webViewRef;
    private WeakReference<ClientWrapper> wrapperRef;
    /**
     * True only after the last setWebViewClient call installed its wrapper; a collected WebView or
     * any exception resets it to false.
     */
    private boolean injected;

    public WebViewClientBinder(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    public final WebView getWebView() {
        return webViewRef.get();
    }

    public final ClientWrapper getWrapper() {
        // Returns null both before any wrapper has been installed and after the installed wrapper
        // has been collected.
        return wrapperRef != null ? wrapperRef.get() : null;
    }

    private void setWrapper(ClientWrapper wrapper) {
        wrapperRef = new WeakReference<>(wrapper);
    }

    // Creates a weak reference to the wrapper without keeping it.
    private static void trackWrapper(ClientWrapper wrapper) {
        new WeakReference<>(wrapper);
    }

    public final void setWebViewClient(WebViewClient sdkClient) {
        WebView webView = getWebView();
        if (webView == null) {
            injected = false;
            return;
        }

        try {
            // The existing client is read before the new one is set, so the wrapper is built
            // around whatever client the view already had.
            WebViewClient original = WebViewUtils.getWebViewClient(webView);
            WebViewClientWrapper wrapper = new WebViewClientWrapper(original, sdkClient);
            setWrapper(wrapper);
            webView.setWebViewClient(wrapper);
            injected = true;
        } catch (Exception exception) {
            ErrorReporter.logError(
                    decryptString((char) (Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 29997), ExpandableListView.getPackedPositionGroup(0L), 16 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(),
                    decryptString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16), ImageFormat.getBitsPerPixel(0) + 17, View.resolveSize(0,0) + 27).intern(), exception, false);
            injected = false;
        }
    }

    public final void setWebChromeClient(WebChromeClient sdkClient) {
        WebView webView = getWebView();
        // Returns silently when the WebView has been collected, and leaves injected as it was.
        if (webView == null) return;

        try {
            WebChromeClient original = WebViewUtils.getWebChromeClient(webView);
            WebChromeClientWrapper wrapper = new WebChromeClientWrapper(original, sdkClient);
            trackWrapper(wrapper);
            webView.setWebChromeClient(wrapper);
        } catch (Exception exception) {
            ErrorReporter.logError(
                    decryptString((char) (29997 - Color.red(0)), ViewConfiguration.getPressedStateDuration() >> 16, ExpandableListView.getPackedPositionChild(0L) + 17).intern(),
                    decryptString((char) ExpandableListView.getPackedPositionGroup(0L), 42 - TextUtils.indexOf("", '0', 0), KeyEvent.normalizeMetaState(0) + 29).intern(), exception, false);
        }
    }

    public final boolean isInjected() {
        return injected;
    }

    // Decodes length chars of keyTable starting at offset.
    private static String decryptString(char mask, int offset, int length) {
        synchronized (DecodeState.lock) {
            char[] result = new char[length];
            DecodeState.index = 0;

            // Each output char is the table char at index plus offset, XORed with index times
            // keyMultiplier and with mask, then truncated to 16 bits; length sets the output size.
            while (DecodeState.index < length) {
                char encoded = keyTable[DecodeState.index + offset];
                long keyComponent = DecodeState.index * keyMultiplier;

                result[DecodeState.index] = (char) (encoded ^ keyComponent ^ mask);

                DecodeState.index++;
            }

            return new String(result);
        }
    }

    private static long keyMultiplier = 1239360786893413849L;

    private static char[] keyTable = {};
}
