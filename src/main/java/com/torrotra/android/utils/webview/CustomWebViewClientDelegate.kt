package com.torrotra.android.utils.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * What a screen adds to the app's web view client: its reaction to the page's loading, and its
 * own state. Every callback does nothing by default.
 */
interface CustomWebViewClientDelegate {

    /**
     * The tag of the client's network logs.
     */
    val logTag: String

    fun saveInstanceState(bundle: Bundle) = Unit

    fun restoreInstanceState(bundle: Bundle) = Unit

    fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = Unit

    fun onPageFinished(view: WebView, url: String) = Unit

    fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) = Unit

    fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) = Unit

    /**
     * @return true when the delegate handled the URL and the web view must not load it
     */
    fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false

    /**
     * @return the response to give the web view, or null to let the request go on
     */
    fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? = null
}
