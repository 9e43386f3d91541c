/*
 * Runs WebView loads through an HTTP client so that cookies can be injected, HTML can be rewritten
 * with JavaScript, and POST bodies, which the WebView does not expose, can be replayed.
 * shouldInterceptRequest first defers to the delegate, the bypass rule and the JS interceptor URL.
 * It then builds a Request from getRequestHeaders and, for POSTs, from a body taken out of
 * postRequestData, which putAjaxRequestContents and putFormRequestContents must fill beforehand.
 * parseResponse turns each response into a WebResourceResponse and sends redirects to
 * parseRedirects and auth statuses to parseUnauthorizedResponse, both of which re-enter
 * parseResponse. postRequestData and ajaxCalls are the shared state, kept across recreation by
 * saveInstanceState and restoreInstanceState.
 */
package com.torrotra.android.utils.webview

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.VisibleForTesting

import com.google.common.collect.Lists
import com.torrotra.android.login.sso.UserInputedCredentialsProvider
import com.torrotra.android.network.http.Client
import com.torrotra.android.network.http.Request
import com.torrotra.android.network.http.Response
import com.torrotra.android.utils.ArrayUtils
import com.torrotra.android.utils.CollectionUtils
import com.torrotra.android.utils.HttpUtils
import com.torrotra.android.utils.StringUtils
import com.torrotra.android.utils.UrlUtils
import com.torrotra.modules.logging.Logger
import com.torrotra.modules.logging.network.obfuscate

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.Serializable
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Hashtable
import java.util.Locale

class CustomWebViewInterceptingClient @JvmOverloads constructor(
    private val webViewClientDelegate: CustomWebViewClientDelegate,
    webViewCookieManager: WebViewCookieManager,
    private val logger: Logger,
    private val webView: BaseWebView,
    private val context: Context,
    private val httpClient: Client,
    private val userInputedCredentialsProvider: UserInputedCredentialsProvider? = null
) : CustomWebViewClient(
    webViewClientDelegate,
    webViewCookieManager,
    logger
) {
    /**
     * Pending POST bodies, keyed by AJAX URL or by UNKNOWN_KEY for a form. getPostBody removes an
     * entry once it has used it, so each body is sent at most once. Hashtable rejects null keys
     * and values.
     */
    @VisibleForTesting
    var postRequestData: Hashtable<String, Serializable> = Hashtable<String, Serializable>()

    /**
     * URLs recorded from AJAX contents. isAjaxCall matches against them so that redirects of AJAX
     * requests are proxied instead of navigating the WebView.
     */
    @VisibleForTesting
    var ajaxCalls: HashSet<String> = HashSet<String>()

    override fun saveInstanceState(bundle: Bundle) {
        super.saveInstanceState(bundle)
        bundle.putSerializable(POST_REQUEST_DATA_KEY, postRequestData)
        bundle.putSerializable(AJAX_CALL_KEY, ajaxCalls)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun restoreInstanceState(bundle: Bundle) {
        super.restoreInstanceState(bundle)
        val sdkInt = Build.VERSION.SDK_INT
        // TIRAMISU and later use the typed getSerializable, while older releases use the
        // deprecated untyped call. A missing key yields null, which falls back to an empty
        // collection. The generic cast is unchecked, so element types are not verified.
        val data = if (sdkInt >= Build.VERSION_CODES.TIRAMISU)
            bundle.getSerializable(
                POST_REQUEST_DATA_KEY,
                Hashtable::class.java
            )
        else
            bundle.getSerializable(POST_REQUEST_DATA_KEY) as Hashtable<*, *>?
        postRequestData = (data as Hashtable<String, Serializable>?)
            ?: Hashtable<String, Serializable>()
        val calls = if (sdkInt >= Build.VERSION_CODES.TIRAMISU)
            bundle.getSerializable(AJAX_CALL_KEY, HashSet::class.java)
        else
            bundle.getSerializable(AJAX_CALL_KEY) as HashSet<*>?
        ajaxCalls = (calls as HashSet<String>?)
            ?: HashSet<String>()
    }

    override fun clearAllCookies() {
        super.clearAllCookies()
        // Proxied requests use the HTTP client's own cookie store, so it is cleared together with
        // the WebView's.
        httpClient.clearCookies()
    }

    override fun cancelPendingRequests() {
        super.cancelPendingRequests()
        httpClient.cancelAllRequests()
        if (userInputedCredentialsProvider != null) {
            userInputedCredentialsProvider.cancelCredentialsRequest()
        }
    }

    // Proxies the request through the HTTP client; returning null lets the WebView load it itself.
    override fun shouldInterceptRequest(
        view: WebView,
        webResourceRequest: WebResourceRequest
    ): WebResourceResponse? {
        // The delegate gets the first chance, and any non-null response it returns is used
        // unchanged.
        var superResponse = webViewClientDelegate.shouldInterceptRequest(view, webResourceRequest)
        if (superResponse != null) {
            return superResponse
        }
        val url = webResourceRequest.url
        val urlString = url.toString()
        val method = webResourceRequest.method
        val mainFrame = webResourceRequest.isForMainFrame
        val redirect = webResourceRequest.isRedirect
        logger.i("----- [Start Loading] -- %s %s", urlString.obfuscate(), webResourceRequest.method)
        logger.i("Is for main frame: %b / Is redirect: %b", mainFrame, redirect)

        // Returning null hands the request back to the WebView to fetch itself.
        if (httpClient.bypassRequestInterceptionForUrl(urlString)) {
            logger.i("[Network] Bypass interception - %s, %s", urlString.obfuscate(), method)
            return null
        }
        // If building the interceptor response throws, execution falls through and the URL is
        // proxied like any other request.
        if (PostInterceptJavascriptInterface.isInterceptorUrl(context, urlString)) {
            logger.i("[Network] Sending JS interceptor - %s, %s", urlString.obfuscate(), method)
            try {
                return WebViewResponseFactory.createJavaScriptInterceptorResponse(context)
            } catch (e: Exception) {
                logger.e(
                    e, "Error while sending JS interceptor - %s, %s",
                    urlString.obfuscate(), method
                )
            }
        }
        try {
            var headers = getRequestHeaders(webResourceRequest)
            val isPost = WebViewUtils.isPost(webResourceRequest.method)

            // A URL that URLUtil rejects is not proxied but left to the WebView.
            if (!URLUtil.isValidUrl(urlString)) {
                logger.i("Invalid URL: %s", urlString.obfuscate())
                return null
            }
            var body: Request.Body? = null

            if (isPost) {
                // The lowercase "content-type" lookup relies on the case-insensitive map. A
                // missing content type becomes an empty string before getPostBody uses it.
                val contentTypeList = WebViewUtils.getCaseInsensitiveHeaders(webResourceRequest.requestHeaders)
                val contentType = contentTypeList["content-type"] as String?
                body = getPostBody(urlString, StringUtils.nullToEmpty(contentType))
            }

            // Only POST and GET are produced here, so any other method is sent as GET.
            val request = Request(
                if (isPost) "POST" else "GET",
                headers,
                url,
                null,
                body
            )

            logger.i("[Network] Proxying - %s, %s", request.url.obfuscate(), request.method)
            // This is a blocking call, made on the WebView's background thread that runs
            // shouldInterceptRequest.
            val response = httpClient.performSyncRequest(request)
            superResponse = parseResponse(request, response, mainFrame)
        } catch (e: Exception) {
            logger.e(e, "Exception from shouldInterceptRequest %s %s", urlString.obfuscate(), webResourceRequest.method)
            logger.i("Encounter exception switching back to the default WebView to handle request %s", urlString.obfuscate())
        }
        // Still null if any step above threw, in which case the WebView loads the request itself.
        return superResponse
    }

    @VisibleForTesting
    fun getRequestHeaders(webResourceRequest: WebResourceRequest): Map<String?, List<String?>> {
        val method = webResourceRequest.method
        val urlString = webResourceRequest.url.toString()
        logger.i("[Network] Setting request headers: %s %s", method, urlString.obfuscate())
        // WebResourceRequest gives one value per header name, so each value is wrapped in a
        // one-element list.
        val headers =
            HashMap<String?, MutableList<String?>>(webResourceRequest.requestHeaders.size)
        for (key in webResourceRequest.requestHeaders.keys) {
            val values = ArrayList<String?>()
            values.add(webResourceRequest.requestHeaders[key])
            headers[key] = values
        }
        val cookie: String?
        synchronized(this@CustomWebViewInterceptingClient) {
            cookie = getCookie(urlString)
        }
        if (cookie != null) {
            // The lookup uses the exact key "Cookie", so the injected cookie is appended next to
            // any "Cookie" value the WebView already sent; that header then carries two values.
            headers.computeIfAbsent("Cookie") { ArrayList<String?>() }!!
                .add(cookie)
        } else {
            logger.w("No cookies to inject in request headers for url %s", urlString.obfuscate())
        }
        return headers
    }

    private fun parseResponse(
        request: Request, response: Response, isForMainFrame: Boolean
    ): WebResourceResponse? {
        val status = response.statusCode
        logger.i("[Network] parseResponse - %s, %s", request.url.obfuscate(), status)
        var body = response.body
        var contentType = HttpUtils.getContentType(response)
        logger.i("Response content type : %s", contentType)
        // HTML bodies pass through performJavaScriptInjection, and on IOException the original
        // body is kept. The type is set to bare "text/html", so "text/html; charset=utf-8" loses
        // its charset parameter.
        if (body != null && contentType.contains("text/html")) {
            try {
                body = webView.performJavaScriptInjection(body)
            } catch (e: IOException) {
                logger.i(e, "Unable to perform JS injection")
            }
            contentType = "text/html"
        }
        // Headers, and with them any Set-Cookie values, are processed before the redirect check,
        // so cookies set by a redirect are stored before the redirect is followed.
        val headers = parseHeaders(request, response)

        if (WebViewUtils.isRedirect(response)) {
            return parseRedirects(response, request, isForMainFrame)
        }
        // A retry happens only with a provider that reports a remaining attempt; otherwise the
        // auth response is returned to the WebView as is.
        if (userInputedCredentialsProvider != null && WebViewUtils.shouldAuthenticate(status)) {
            if (userInputedCredentialsProvider.hasRemainingAttempt()) {
                return parseUnauthorizedResponse(request, response, isForMainFrame)
            }
        }
        // A null body becomes an empty stream. The charset reported is the device default, not one
        // taken from the response.
        val stream = ByteArrayInputStream(ArrayUtils.nullToEmpty(body))
        // WebResourceResponse requires a non-empty reason phrase, so an empty message is replaced
        // with "unknown".
        val statusMessage = if (org.apache.commons.lang.StringUtils.isEmpty(response.message)) UNKNOWN_KEY else response.message
        return WebResourceResponse(
            contentType,
            Charset.defaultCharset().displayName(),
            status,
            statusMessage,
            headers,
            stream
        )
    }

    @VisibleForTesting
    fun parseHeaders(request: Request, response: Response): Map<String?, String?> {
        val urlString = request.url.toString()
        logger.i("[Network] Parsing response headers: %s", urlString.obfuscate())
        val responseHeaders = response.headers
        val result = HashMap<String?, String?>()
        // Each header name yields one entry whose values are joined with "; ", so ["a=1","b=2"]
        // becomes "a=1; b=2".
        for (key in responseHeaders.keys) {
            val values = responseHeaders[key]
            val responseHeader = org.apache.commons.lang.StringUtils.join(values, "; ")
            result[key] = responseHeader

            if (values != null) {
                // The match is a substring test on the lowercased name, and all Set-Cookie values
                // go to setAllCookies for the request URL.
                if (key.lowercase(Locale.getDefault()).contains("set-cookie")) {
                    setAllCookies(urlString, values)
                }
            }
        }
        return result
    }

    private fun parseRedirects(
        response: Response, request: Request, isForMainFrame: Boolean
    ): WebResourceResponse? {
        // Only these two spellings of the header name are checked.
        var redirectLocations = response.headers["location"]
        if (redirectLocations == null) {
            redirectLocations = response.headers["Location"]
        }
        // Only the first Location value is used. When no Location header is present, an empty
        // string is passed to getRedirectUrl.
        val redirectLocation = if (redirectLocations != null) redirectLocations[0] else ""
        logger.i("Redirect Location from SSO server %s", redirectLocation.obfuscate())

        val redirectUrl = UrlUtils.getRedirectUrl(request, redirectLocation)
        val originUrl =request.url.toString()
        logger.i("Redirecting from url %s to %s", originUrl.obfuscate(), redirectUrl.obfuscate())

        val method = request.method
        val status = response.statusCode
        val isPostMethod = WebViewUtils.isPost(method)
        val isAjaxCall = isAjaxCall(originUrl)
        logger.i("Is AJAX call %b: %s %s => %s", isAjaxCall, method, originUrl.obfuscate(), redirectUrl.obfuscate())
        // Only main-frame, non-AJAX redirects may navigate the WebView itself so that its current
        // URL follows the redirect; all others are fetched here and returned in place of the
        // original response.
        val canRedirectWebView = isForMainFrame && !isAjaxCall
        val shouldRewritePostToGet = WebViewUtils.shouldRewritePostToGet(status)
        logger.d(
            "canRedirectWebView: %b / shouldRewritePostToGet: %b",
            canRedirectWebView,
            shouldRewritePostToGet
        )
        // loadUrl starts a new navigation, while the empty HTML response closes out the load in
        // progress.
        if (shouldRewritePostToGet && canRedirectWebView) {
            logger.d("mWebView.loadUrl(%s)", redirectUrl.obfuscate())
            webView.loadUrl(redirectUrl)
            return WebViewResponseFactory.createEmptyHtmlResponse()
        }
        // postUrl replays the original body, or an empty array when the request had none.
        if (isPostMethod && WebViewUtils.shouldKeepMethod(status) && canRedirectWebView) {
            val requestBody = request.body
            val postData = requestBody?.content ?: ByteArray(0)
            logger.d("mWebView.postUrl(%s)", redirectUrl.obfuscate())
            webView.postUrl(redirectUrl, postData)
            return WebViewResponseFactory.createEmptyHtmlResponse()
        }

        // A proxied redirect that rewrites POST to GET drops the body; otherwise method and body
        // carry over unchanged.
        val redirectMethod = if (shouldRewritePostToGet) "GET" else method
        val body = if (shouldRewritePostToGet) null else request.body

        // Null or empty request headers become an empty map.
        val headers: Map<String, List<String>> = if (CollectionUtils.isNotEmpty(request.headers))
            request.headers!! else HashMap<String, List<String>>()
        val redirectHeaders = getRedirectRequestHeaders(originUrl, headers)
        val redirectRequest = Request(
            redirectMethod,
            redirectHeaders,
            Uri.parse(redirectUrl),
            null,
            body
        )

        try {
            logger.i("[Network] Proxying redirection %s %s", redirectRequest.method, redirectRequest.url.obfuscate())
            val redirectResponse = httpClient.performSyncRequest(redirectRequest)
            // Each hop of a redirect chain re-enters parseResponse, which can redirect again.
            return parseResponse(redirectRequest, redirectResponse, isForMainFrame)
        } catch (e: IOException) {
            logger.i(e, "Unable to redirect from url %s to %s", originUrl.obfuscate(), redirectUrl.obfuscate())
        }
        return null
    }

    @VisibleForTesting
    fun getRedirectRequestHeaders(
        url: String, requestHeaders: Map<String, List<String>>
    ): Map<String, List<String>> {
        // The copy leaves the caller's map unchanged. Unlike getRequestHeaders, this replaces the
        // Cookie entry rather than appending to it.
        val headers: MutableMap<String, List<String>> = HashMap(requestHeaders)
        val cookie: String?
        synchronized(this@CustomWebViewInterceptingClient) {
            cookie = getCookie(url)
        }
        if (cookie != null) {
            headers["Cookie"] = Lists.newArrayList<String>(cookie)
        } else {
            logger.w("No cookies to inject in redirect request headers for url %s", url.obfuscate())
        }
        return headers
    }

    private fun parseUnauthorizedResponse(
        request: Request, response: Response, isForMainFrame: Boolean
    ): WebResourceResponse? {
        val status = response.statusCode
        val urlString = request.url.toString()
        logger.i("[Network] parseUnauthorizedResponse - %s, %s", urlString.obfuscate(), status)
        try {
            logger.i("[Network] Proxying authorization %s %s", request.method, urlString.obfuscate())
            // The identical request is sent again. parseResponse may come back here while the
            // status still asks for authentication and hasRemainingAttempt is true.
            val referrerResponse = httpClient.performSyncRequest(request)
            return parseResponse(request, referrerResponse, isForMainFrame)
        } catch (e: IOException) {
            logger.i(e, "Unable to ask for credentials for url %s", urlString.obfuscate())
        }
        return null
    }

    /**
     * Returns the first key whose trimmed form occurs in the URL; Hashtable order is unspecified,
     * so with several matches the winner is arbitrary. With no match the result is UNKNOWN_KEY,
     * the slot where form contents are stored.
     */
    private fun getKeyFromUrl(url: String, keys: Iterable<String>): String {
        for (key in keys) {
            val trimmedKey = UrlUtils.trimRelativeUrl(key)
            if (url.contains(trimmedKey)) {
                return key
            }
        }
        return UNKNOWN_KEY
    }

    private fun getPostBody(url: String, contentType: String): Request.Body {
        // When nothing is stored for the URL, the POST goes out with an empty plain-text body.
        var body: Request.Body = Request.PlainTextBody("")
        val keys = postRequestData.keys
        val key = getKeyFromUrl(url, keys)

        val data = postRequestData[key]
        if (data != null) {
            if (data is AjaxRequestContents) {
                body = writeBody(data, contentType)
            } else if (data is FormRequestContents) {
                body = writeForm(data)
            }
            // The entry is removed whether or not its type matched either branch.
            postRequestData.remove(key)
        }
        return body
    }

    private fun isAjaxCall(url: String): Boolean {
        for (key in ajaxCalls) {
            val trimmedKey = UrlUtils.trimRelativeUrl(key)
            if (url.contains(trimmedKey)) {
                return true
            }
        }
        return false
    }

    override fun putAjaxRequestContents(ajaxRequestContents: AjaxRequestContents) {
        // A later call for the same URL overwrites the earlier body.
        postRequestData[ajaxRequestContents.url] = ajaxRequestContents
        ajaxCalls.add(ajaxRequestContents.url)
    }

    override fun putFormRequestContents(formRequestContents: FormRequestContents) {
        // Forms share this single slot, so a newer form replaces one that has not yet been sent.
        postRequestData.put(UNKNOWN_KEY, formRequestContents)
    }

    private fun writeBody(contents: AjaxRequestContents, contentType: String): Request.Body {
        // The content type comes from the intercepted request's header, not from the AJAX
        // contents.
        return Request.RawBody(contents.body, contentType)
    }

    private fun writeForm(contents: FormRequestContents): Request.Body {
        val form = contents.serializedForm
        // When the form gives no enctype, the HTML default for form submission is used.
        val enctype = if (contents.enctype == null) "application/x-www-form-urlencoded" else contents.enctype
        return Request.RawBody(form, enctype)
    }

    companion object {
        private const val POST_REQUEST_DATA_KEY = "POST_REQUEST_DATA_KEY"
        private const val AJAX_CALL_KEY = "AJAX_CALL_KEY"
        /**
         * Public, and also used as the status message when a response has none.
         */
        const val UNKNOWN_KEY: String = "unknown"
    }
}
