package com.torrotra.android.utils.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.torrotra.modules.logging.Logger

/**
 * The app's web view client: it hands the page's events to its delegate and keeps the cookies of
 * the pages it loads. Subclasses may also take over the requests themselves.
 */
abstract class CustomWebViewClient(
    private val webViewClientDelegate: CustomWebViewClientDelegate,
    private val webViewCookieManager: WebViewCookieManager,
    private val logger: Logger
) : WebViewClient(), PostInterceptCustomWebViewClient {

    open fun saveInstanceState(bundle: Bundle) {
        webViewClientDelegate.saveInstanceState(bundle)
    }

    open fun restoreInstanceState(bundle: Bundle) {
        webViewClientDelegate.restoreInstanceState(bundle)
    }

    open fun clearAllCookies() {
        webViewCookieManager.clearAllCookies()
    }

    /**
     * Nothing is pending in this client; subclasses that send requests themselves cancel them.
     */
    open fun cancelPendingRequests() = Unit

    /**
     * This client sends no request itself, so it does not need the bodies.
     */
    override fun putAjaxRequestContents(ajaxRequestContents: AjaxRequestContents) = Unit

    override fun putFormRequestContents(formRequestContents: FormRequestContents) = Unit

    protected fun getCookie(url: String): String? = webViewCookieManager.getCookie(url)

    protected fun setAllCookies(url: String, cookies: List<String>) {
        webViewCookieManager.setAllCookies(url, cookies)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webViewClientDelegate.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        webViewClientDelegate.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        logger.w("Error %d while loading a page", error.errorCode)
        webViewClientDelegate.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        webViewClientDelegate.onReceivedHttpError(view, request, errorResponse)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return webViewClientDelegate.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        webViewClientDelegate.shouldInterceptRequest(view, request)
}
