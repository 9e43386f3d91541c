package com.torrotra.android.host

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import org.jsoup.Jsoup
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The device's WebView for the web pages the app loads (Robolectric's loads nothing): as a WebView
 * does, it asks the app's client for each page (shouldInterceptRequest) or else fetches it itself,
 * keeping its cookies in CookieManager and following its redirects, and reports the page to the
 * client (started, HTTP error, finished). Nothing is rendered and no script runs; [submit] sends the
 * shown page's form as a user fills it in. Use with @Config(shadows = [DeviceWebView::class]).
 */
@Implements(WebView::class)
class DeviceWebView : ShadowWebView() {
    @field:RealObject
    private lateinit var view: WebView
    private var page: Pair<String, String>? = null

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        if (!url.startsWith("http")) return
        val client = webViewClient ?: WebViewClient()
        val request = Request(url, mapOf("User-Agent" to view.settings.userAgentString, "Accept" to "text/html"))
        client.onPageStarted(view, url, null)
        // A WebView asks its client on a thread of its own and reports the page on the main thread.
        Thread {
            val response = client.shouldInterceptRequest(view, request) ?: fetch(url, request.requestHeaders)
            val html = response.data?.use { String(it.readBytes()) }.orEmpty()
            Handler(Looper.getMainLooper()).post {
                if (response.statusCode >= 400) client.onReceivedHttpError(view, request, response)
                page = url to html
                client.onPageFinished(view, url)
            }
        }.start()
    }

    private fun fetch(url: String, headers: Map<String, String>): WebResourceResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        headers.forEach(connection::setRequestProperty)
        CookieManager.getInstance().getCookie(url)?.let { connection.setRequestProperty("Cookie", it) }
        connection.headerFields.filterKeys { "set-cookie".equals(it, true) }.values.flatten().forEach { CookieManager.getInstance().setCookie(url, it) }
        connection.getHeaderField("Location")?.let { Handler(Looper.getMainLooper()).post { view.loadUrl(URL(URL(url), it).toString()) } }
        return WebResourceResponse(connection.contentType?.substringBefore(';') ?: "text/html", "UTF-8", connection.responseCode,
            connection.responseMessage ?: "OK", emptyMap(), connection.errorStream ?: connection.inputStream)
    }

    private class Request(private val url: String, private val headers: Map<String, String>) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = headers
    }

    companion object {
        /** The user fills in the shown page's form with [fields] and sends it (a form sent by GET, as the page's link would be followed). */
        fun submit(view: WebView, fields: Map<String, String>) {
            val (url, html) = Shadow.extract<DeviceWebView>(view).page!!
            val form = Jsoup.parse(html, url).select("form").first()!!
            val query = form.select("input[name]").joinToString("&") {
                URLEncoder.encode(it.attr("name"), "UTF-8") + "=" + URLEncoder.encode(fields[it.attr("name")] ?: it.attr("value"), "UTF-8")
            }
            view.loadUrl(form.absUrl("action") + "?" + query)
        }
    }
}
