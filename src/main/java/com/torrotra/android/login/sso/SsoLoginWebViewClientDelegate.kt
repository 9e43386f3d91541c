/*
 * Watches the WebView during an SSO login, reading cookies for checked request URLs into ssoData
 * until both an skey and an anti-CSRF value are present. At that point it hands ssoData, with a
 * host taken from originalUrl, to the view once, and answers the request with an empty HTML page.
 * Page callbacks drive the view state: LOADING or AUTHENTICATING on start, and IDLE on finish or
 * error. ssoData survives recreation through the save and restore bundle methods. Most load errors
 * show a dialog, and the failing URL is reopened on the IO dispatcher to log its connection when
 * network debugging is enabled.
 */
package com.torrotra.android.login.sso

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.VisibleForTesting
import com.torrotra.android.login.model.SsoData
import com.torrotra.android.utils.PodUtils
import com.torrotra.android.utils.UrlUtils
import com.torrotra.android.utils.webview.CustomWebViewClientDelegate
import com.torrotra.android.utils.webview.WebViewCookieManager
import com.torrotra.android.utils.webview.WebViewResponseFactory
import com.torrotra.android.utils.webview.WebViewUtils
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.Logger
import com.torrotra.modules.logging.network.network
import com.torrotra.modules.logging.network.obfuscate
import com.torrotra.modules.policy.Policy
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * WebView client delegate that completes the SSO login once the skey and anti-CSRF cookies are present.
 */
class SsoLoginWebViewClientDelegate(
    private val ssoLoginView: SsoLoginView,
    private val originalUrl: String,
    private val webViewCookieManager: WebViewCookieManager,
) : CustomWebViewClientDelegate {
    /**
     * Never mutated in place: each captured cookie replaces it with a copy, so
     * restoreInstanceState can swap in a saved instance wholesale.
     */
    @VisibleForTesting var ssoData = SsoData()
    /**
     * Kept only in memory. It ensures completeSso runs once, even though every later intercepted
     * request still finds both values set.
     */
    private var hasFinishedSSO = false

    override val logTag: String
        get() = LOG_TAG

    private val logger: Logger
        get() = Log.network().tag(LOG_TAG)

    override fun saveInstanceState(bundle: Bundle) {
        bundle.putParcelable(STATE_SSO_DATA_KEY, ssoData)
    }

    /**
     * Restores any cookies captured before recreation, so a login can resume from its earlier
     * progress.
     */
    override fun restoreInstanceState(bundle: Bundle) {
        val savedSSOData =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Uses the typed getParcelable on API 33 and later, and the deprecated generic
                // form below it.
                bundle.getParcelable(STATE_SSO_DATA_KEY, SsoData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<SsoData>(
                    STATE_SSO_DATA_KEY,
                )
            }

        // With nothing saved under the key, the current ssoData is kept.
        if (savedSSOData != null) {
            ssoData = savedSSOData
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        ssoLoginView.setViewState(SsoLoginViewState.IDLE)
    }

    /**
     * If only the skey has been captured so far, isAuthenticating is already true and the view
     * shows AUTHENTICATING rather than LOADING.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        ssoLoginView.setViewState(
            if (isAuthenticating()) {
                SsoLoginViewState.AUTHENTICATING
            } else {
                SsoLoginViewState.LOADING
            },
        )
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        val errorDescription = error.description
        val errorUrl: String = request.url.toString()

        logger.w(
            "Error while loading ${request.method} ${errorUrl.obfuscate()} " +
                "(code: ${error.errorCode}, description: $errorDescription)",
        )
        // An empty URL skips both ignore checks below, so it always reaches the error dialog.
        if (errorUrl.isNotEmpty()) {
            // logs the connection and server certificates when network debugging is enabled
            logConnection(errorUrl)

            // errors from www.google.com are ignored
            if (errorUrl.lowercase(Locale.getDefault()).contains("www.google.com")) {
                return
            }

            // net::ERR_CACHE_MISS is ignored
            if (errorDescription == "net::ERR_CACHE_MISS") {
                return
            }
        }

        // Reached for every error not ignored above; the dialog gets the raw error code and the
        // description as text.
        ssoLoginView.setViewState(SsoLoginViewState.IDLE)
        ssoLoginView.showErrorDialog(error.errorCode, errorDescription.toString())
    }

    /**
     * HTTP error statuses only reset the view state; unlike onReceivedError, they show no dialog.
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        ssoLoginView.setViewState(SsoLoginViewState.IDLE)
    }

    /**
     * Returning null lets the WebView load the request normally; a non-null response replaces what
     * the WebView would have fetched.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        val url = request.url.toString()
        val method = request.method
        if (UrlUtils.isFaviconUrl(url)) {
            logger.i("[Network] Skipping favicon - %s, %s", url.obfuscate(), method)
            // If building the stub response throws, the error is logged and the request falls
            // through to the cookie check and normal loading.
            try {
                return WebViewResponseFactory.createEmptyFaviconResponse(view.context)
            } catch (e: Exception) {
                logger.e(
                    e,
                    "Error while skipping favicon - %s, %s",
                    url.obfuscate(),
                    method,
                )
            }
        }

        if (UrlUtils.isSpinnerUrl(url)) {
            logger.i("[Network] Skipping picture - %s, %s", url.obfuscate(), method)
            try {
                return WebViewResponseFactory.createEmptyPictureResponse(view.context)
            } catch (e: Exception) {
                logger.e(
                    e,
                    "Error while skipping picture - %s, %s",
                    url.obfuscate(),
                    method,
                )
            }
        }

        if (WebViewUtils.shouldCheckCookie(url)) {
            populateSsoDataFromUrlCookies(url)
        }

        // Logs only the lengths of the captured values, never the values themselves.
        logger.i(
            "----- [SSO checked] {SKey: ${ssoData.skey.orEmpty().length}} {AntiCSRF: ${ssoData.antiCsrf.orEmpty().length}}",
        )

        // Once both values are set, every later intercepted request is answered with empty HTML,
        // while finishSSOLogin notifies the view only the first time.
        if (isSSOComplete()) {
            finishSSOLogin()

            return WebViewResponseFactory.createEmptyHtmlResponse()
        }

        return null
    }

    /**
     * True when either value is present, unlike isSSOComplete below, which needs both.
     */
    private fun isAuthenticating(): Boolean {
        return ssoData.skey.isNullOrEmpty().not() || ssoData.antiCsrf.isNullOrEmpty().not()
    }

    private fun isSSOComplete(): Boolean {
        return ssoData.skey.isNullOrEmpty().not() && ssoData.antiCsrf.isNullOrEmpty().not()
    }

    /**
     * The host is added only at this point, just before ssoData is handed to the view.
     */
    private fun finishSSOLogin() {
        if (!hasFinishedSSO) {
            logger.i("*********** SSO Checked PASS *************")
            ssoData = ssoData.copy(host = PodUtils.getPodFromString(originalUrl))
            ssoLoginView.completeSso(ssoData)
            hasFinishedSSO = true
        }
    }

    /**
     * Each cookie string is split on "=". For example, "skey=abc" makes skey "skey=abc", and
     * "anti-csrf-cookie=x=y" makes antiCsrf "x". Name matching ignores case, and a later matching
     * cookie overwrites an earlier one.
     */
    private fun populateSsoDataFromUrlCookies(url: String) {
        // skey keeps the whole cookie, anti-csrf-cookie only its value
        for (cookie in webViewCookieManager.getAllCookies(url)) {
            val cookieValue = cookie.split("=")
            if (cookieValue[0].equals("skey", ignoreCase = true)) {
                ssoData = ssoData.copy(skey = cookie)
            } else if (cookieValue[0].equals("anti-csrf-cookie", ignoreCase = true)) {
                ssoData = ssoData.copy(antiCsrf = cookieValue[1])
            }
        }
    }

    /**
     * A new scope is created for each call and the returned Job is not used by onReceivedError.
     * The Policy check runs inside the coroutine, so a coroutine is still launched when debugging
     * is off.
     */
    private fun logConnection(urlString: String): Job = CoroutineScope(Dispatchers.IO).launch {
        if (!Policy.networkDebugging) return@launch

        logger.i("logConnection: --------------------------------------------")
        logger.i("logConnection: Begin Logging for URL: ${urlString.obfuscate()}")
        logger.i("logConnection: --------------------------------------------")

        try {
            val url = URL(urlString)
            val connection = url.openConnection()
            // The finally block runs whether or not connect succeeds, and disconnects only
            // HTTP-based connections.
            try {
                connection.connect()
                logger.i("logConnection: $connection")

                // check if URL is HTTPS
                if (connection is HttpsURLConnection) {
                    val certs = connection.serverCertificates
                    for (certificate in certs) {
                        logger.i("logConnection: $certificate")
                    }
                }
            } finally {
                (connection as? HttpURLConnection)?.disconnect()
            }
        } catch (ex: SSLPeerUnverifiedException) {
            logger.i(ex, "logConnection: SSLPeerUnverifiedException")
        } catch (e: MalformedURLException) {
            logger.i(e, "logConnection: Malformed URL: %s", urlString.obfuscate())
        } catch (e: IOException) {
            logger.i(e, "logConnection: IO exception with URL: %s", urlString.obfuscate())
        }

        logger.i("logConnection: --------------------------------------------")
        logger.i("logConnection: Finish Logging for URL: ${urlString.obfuscate()}")
        logger.i("logConnection: --------------------------------------------")
    }

    /**
     * STATE_SSO_DATA_KEY is the bundle key that both saveInstanceState and restoreInstanceState
     * use, so they must agree on it.
     */
    companion object {
        private const val LOG_TAG = "SsoLoginWebViewClient"
        private const val STATE_SSO_DATA_KEY = "STATE_SSO_DATA_KEY"
    }
}
