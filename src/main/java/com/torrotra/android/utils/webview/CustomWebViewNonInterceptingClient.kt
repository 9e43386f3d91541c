/*
 * Subclass of CustomWebViewClient that adds no behaviour and passes its delegate, cookie manager
 * and logger straight to the parent.
 */
package com.torrotra.android.utils.webview

import com.torrotra.modules.logging.Logger

class CustomWebViewNonInterceptingClient(
    webViewClientDelegate: CustomWebViewClientDelegate,
    webViewCookieManager: WebViewCookieManager,
    logger: Logger
) : CustomWebViewClient(webViewClientDelegate, webViewCookieManager, logger)
