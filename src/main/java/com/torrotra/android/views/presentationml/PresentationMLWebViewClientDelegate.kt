/*
 * Drives a PresentationML WebView. When a page starts it shows loading. When the bundled renderer
 * page finishes, it asks the JavaScript client to render the message, enabling copy first if that
 * is allowed, and hides loading when rendering calls back. Link taps are routed by scheme and then
 * by the allowOpenUrl flag. The view, JavaScript client, display detail and URL manager are
 * supplied by the caller and held for the delegate's lifetime.
 */
package com.torrotra.android.views.presentationml

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.torrotra.android.framework.IUrlManager
import com.torrotra.android.utils.webview.CustomWebViewClientDelegate
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptClient
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate

/**
 * {@link CustomWebViewClientDelegate} specific to rendering PresentationML content.
 */
class PresentationMLWebViewClientDelegate(
    private val presentationMLWebView: PresentationMLWebView,
    private val javascriptClient: JavascriptClient,
    private val presentationMLDisplayDetail: PresentationMLDisplayDetail,
    private val urlManager: IUrlManager
) : CustomWebViewClientDelegate {

    override fun onPageFinished(view: WebView, url: String) {
        // Only the bundled renderer page triggers rendering, and any other finished page just
        // clears the loading indicator.
        if (RENDERING_URL == url) {
            if (presentationMLDisplayDetail.isCopyAllowed) {
                // Rendering waits for the copy-enable callback, so the content is drawn only after
                // copy has been switched on.
                javascriptClient.enableCopy { renderPresentationML() }
            } else {
                renderPresentationML()
            }
        } else {
            presentationMLWebView.hideLoading()
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        presentationMLWebView.showLoading()
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean = when {
        // Returning true stops the WebView from loading the URL itself, and symphony links are
        // consumed only when they carry a userId.
        SYMPHONY_URI_SCHEME == request.url.scheme ->
            handleDeeplink(request.url)
        // The result of openWebUrl is returned unchanged, so the URL manager decides whether the
        // WebView still loads the link.
        presentationMLDisplayDetail.allowOpenUrl ->
            urlManager.openWebUrl(view.context, request.url.toString())
        else -> {
            // Returning true blocks the navigation while the view tells the user that opening
            // links is not allowed.
            presentationMLWebView.showOpenUrlNotAllowed()
            true
        }
    }

    private fun renderPresentationML() {
        javascriptClient.renderPresentationML(
            presentationMLDisplayDetail.presentationML,
            presentationMLDisplayDetail.entityJSON,
            presentationMLDisplayDetail.messageId,
            presentationMLDisplayDetail.userId,
            presentationMLDisplayDetail.conversationId,
            presentationMLDisplayDetail.conversationType
        ) {
            presentationMLWebView.hideLoading()
        }
    }

    private fun handleDeeplink(uri: Uri): Boolean = uri
        .getQueryParameter(USER_ID_URI_PARAMETER)
        ?.let {
            presentationMLWebView.openUserProfile(it)
            true
        } ?: run {
        Log.network().d("Handling of uri=%s is not implemented.", uri.obfuscate())
        false
    }

    override val logTag: String
        get() = TAG

    companion object {
        private const val SYMPHONY_URI_SCHEME = "symphony"
        private const val RENDERING_URL = "file:///android_asset/presentationml/renderer.html"
        private const val USER_ID_URI_PARAMETER = "userId"
        private const val TAG = "PresentationMLWebViewClient"
    }
}
