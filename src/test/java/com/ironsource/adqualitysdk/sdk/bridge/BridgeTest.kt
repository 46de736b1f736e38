/*
 * Checks a group of bridge classes under Robolectric with a real WebView. ErrorReporter must hand
 * reports to the sink it is given. WebViewClientBinder must put its wrapper on the WebView so each
 * event reaches the page's clients before the SDK's own. ScriptInjector must evaluate a script
 * that contains its config parts. The command bridge and network adapters must answer null for
 * unknown commands and classes, and report their SDK versions from each network's own library.
 */
package com.ironsource.adqualitysdk.sdk.bridge

import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import org.robolectric.RuntimeEnvironment
import com.yandex.mobile.ads.common.MobileAds
import jp.maio.sdk.android.MaioAds
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BridgeTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own WebView.
     */
    private val webView = WebView(RuntimeEnvironment.getApplication())

    @Test
    fun errorReporterHandsAReportToItsSink() {
        val records = mutableListOf<List<Any?>>()
        val sink = object : LogReporter {
            override fun record(tag: String, message: String, detail: String, stackTrace: String, payload: JSONObject?, sendAsync: Boolean) {
                records += listOf(tag, message, detail, stackTrace, payload, sendAsync)
            }

            override fun recordSafe(tag: String, eventType: String, code: String, detailMessage: String?) {}
        }
        // The sink must be set first; logMessage passes tag, message and code, then the
        // exception's stack trace as text.
        ErrorReporter.setSink(sink)
        ErrorReporter.logMessage("bridge", "load", "E42", IllegalStateException("boom"))
        assertEquals(1, records.size)
        assertEquals(listOf("bridge", "load", "E42"), records[0].take(3))
        assertTrue((records[0][3] as String).contains("boom"))
        // rootCause follows the cause chain down to the innermost exception.
        assertEquals(IllegalStateException::class.java, ErrorReporter.rootCause(RuntimeException(IllegalStateException("x"))).javaClass)
    }

    @Test
    fun webViewClientsReachBothThePageAndTheSdk() {
        val calls = mutableListOf<String>()
        val pageResponse = WebResourceResponse("text/plain", "UTF-8", null)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) { calls += "page $url" }
            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                calls += "page error ${errorResponse.statusCode}"
            }
            override fun shouldInterceptRequest(view: WebView, url: String) = pageResponse
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) { calls += "page title $title" }
        }
        // The binder is created after the page's clients are set, so it finds and wraps them.
        val binder = WebViewClientBinder(webView)
        binder.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) { calls += "sdk $url" }
            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                calls += "sdk error ${errorResponse.statusCode}"
            }
            override fun shouldInterceptRequest(view: WebView, url: String) = WebResourceResponse("text/html", "UTF-8", null)
        })
        binder.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) { calls += "sdk title $title" }
        })
        assertTrue(binder.isInjected)
        // The WebView's client is now the binder's wrapper, and every event below goes through it.
        assertSame(webView.webViewClient, binder.wrapper)
        webView.webViewClient.onPageFinished(webView, "https://ad.test/")
        webView.webChromeClient!!.onReceivedTitle(webView, "Ad")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://ad.test/a.js")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        webView.webViewClient.onReceivedHttpError(webView, request, WebResourceResponse(null, null, 404, "Not Found", null, null))
        // The page's response wins over the SDK's, even though the page overrides only the url
        // form.
        assertSame(pageResponse, webView.webViewClient.shouldInterceptRequest(webView, request))
        // For each event the page's client is called first and the SDK's second.
        assertEquals(listOf("page https://ad.test/", "sdk https://ad.test/", "page title Ad", "sdk title Ad",
            "page error 404", "sdk error 404"), calls)
    }

    @Test
    fun scriptInjectorInjectsTheScriptItBuildsFromItsConfig() {
        // The patterns it replaces are hidden strings that read as "": each part goes between every two characters.
        ScriptInjector.setConfig(ScriptConfig("T", "I", "S"))
        // true puts the S part into the script; false leaves it out.
        ScriptInjector("R", true).inject(webView)
        val script = shadowOf(webView).lastEvaluatedJavascript
        // Besides the config parts, the script holds the passed R and the first character of the
        // SDK version.
        listOf("T", "I", "S", "R", SdkContext.getInstance().config.version.take(1)).forEach {
            assertTrue("$it in $script", script.contains(it))
        }
        ScriptInjector("R", false).inject(webView)
        assertFalse(shadowOf(webView).lastEvaluatedJavascript.contains("S"))
    }

    @Test
    fun jsonCommandBridgeAnswersNullToACommandItDoesNotKnow() {
        // An unknown command gives null rather than throwing.
        assertNull(JsonCommandBridge().invoke("no such command", listOf("x"), CallContext("test")))
    }

    @Test
    fun adaptersTellTheirSdkVersionAndLookUpNoUnknownClass() {
        assertEquals(MaioAds.getSdkVersion(), MaioAdapter("maio").sdkVersion)
        assertEquals(MobileAds.getLibraryVersion(), AdBridgeRegistry("yandex").sdkVersion)
        listOf(MaioAdapter("maio"), AdBridgeRegistry("yandex"), FairBidBridge("fairbid")).forEach {
            // Each adapter gives null for a class name it cannot find.
            assertNull(it.resolveClass("no such class"))
        }
    }
}
