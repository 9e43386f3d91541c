/*
 * Builds canned WebResourceResponse objects with status 200 and no headers, so a WebView request
 * can be answered locally. The blank favicon, the blank PNG and the interceptor script come from
 * app assets, and the empty HTML page comes from a constant string. The asset-backed methods throw
 * IOException when the asset cannot be opened.
 */
package com.torrotra.android.utils.webview;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;

public class WebViewResponseFactory {

    @NonNull
    public static WebResourceResponse createEmptyFaviconResponse(@NonNull Context context) throws IOException {
        // The image and script responses pass a null encoding, so no charset is declared for them.
        return new WebResourceResponse(
                "image/x-icon",
                null,
                200,
                "OK",
                Collections.emptyMap(),
                new BufferedInputStream(context.getAssets().open("empty_favicon.ico")));
    }

    @NonNull
    public static WebResourceResponse createEmptyPictureResponse(@NonNull Context context) throws IOException {
        return new WebResourceResponse(
                "image/png",
                null,
                200,
                "OK",
                Collections.emptyMap(),
                new BufferedInputStream(context.getAssets().open("empty_image.png")));
    }

    @NonNull
    public static WebResourceResponse createEmptyHtmlResponse() {
        // The HTML bytes come from String.getBytes() in the platform default charset, and that
        // same charset's name is declared as the encoding, so the two match.
        return new WebResourceResponse(
                "text/html",
                Charset.defaultCharset().displayName(),
                200,
                "OK",
                Collections.emptyMap(),
                new ByteArrayInputStream(WebViewUtils.EMPTY_BODY_HTML.getBytes()));
    }

    @NonNull
    public static WebResourceResponse createJavaScriptInterceptorResponse(@NonNull Context context) throws IOException {
        return new WebResourceResponse(
                "text/javascript",
                null,
                200,
                "OK",
                Collections.emptyMap(),
                PostInterceptJavascriptInterface.getInterceptorInputStream(context));
    }
}
