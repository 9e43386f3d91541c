package com.torrotra.android.utils.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;

/**
 * JavascriptInterface for {@link PostInterceptCustomWebViewClient}
 * The interceptor.js script calls into this interface with the requests it catches,
 * and the requests are handed over to the {@link PostInterceptCustomWebViewClient}.
 */
public class PostInterceptJavascriptInterface {

    private static final String INTERCEPTOR_FILENAME = "interceptor.js";

    @NonNull
    private final PostInterceptCustomWebViewClient postInterceptCustomWebViewClient;

    public PostInterceptJavascriptInterface(@NonNull PostInterceptCustomWebViewClient postInterceptCustomWebViewClient) {
        this.postInterceptCustomWebViewClient = postInterceptCustomWebViewClient;
    }

    /**
     * Exposed to page JavaScript and called on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void customAjax(@Nullable String url, @NonNull String method, @NonNull String requestBody) {
        NetworkLogKt.network(Log.INSTANCE).i("JavaScript customAjax: %s %s", url, ObfuscationKt.obfuscate(requestBody));
        postInterceptCustomWebViewClient.putAjaxRequestContents(new AjaxRequestContents(url, method, requestBody));
    }

    /**
     * Called by the interceptor script when a form is submitted.
     *
     * @param target    the submit target
     * @param actionUri the action uri
     * @param postData  the post data
     */
    @JavascriptInterface
    public void customSubmit(@NonNull String target, @Nullable String actionUri, @Nullable String postData) {
        NetworkLogKt.network(Log.INSTANCE).i("JavaScript customSubmit: %s", actionUri);
        // The constructor takes actionUri before target, the reverse of this method's parameters.
        postInterceptCustomWebViewClient.putFormRequestContents(new FormRequestContents(actionUri, target, postData));
    }

    @JavascriptInterface
    public void log(@NonNull String message) {
        Log.i("JavaScript log: %s", message);
    }

    //
    // Static util
    //

    /**
     * Inject JavaScript interceptor to a HTML byte array.
     *
     * @param context The context.
     * @param data    The byte array that represents the HTML page.
     * @return The modified HTML page.
     */
    @NonNull
    public static String injectJavaScriptInterceptor(@NonNull Context context, @NonNull byte[] data) {
        // Bytes are decoded with the platform default charset.
        final Document document = Jsoup.parse(new String(data));
        // Output is reformatted, so whitespace in the returned HTML can differ from the input.
        document.outputSettings().prettyPrint(true);
        Element head = document.head();
        if (head == null) {
            head = new Element(Tag.valueOf("head"), "");
            document.prependChild(head);
        }
        // isInterceptorUrl matches this src, so the request can be answered from assets through
        // getInterceptorInputStream.
        head.appendElement("script")
                .attr("type", "text/javascript")
                .attr("src", getInterceptorPath(context));
        return document.toString();
    }

    @NonNull
    public static InputStream getInterceptorInputStream(@NonNull Context context) throws IOException {
        // Throws IOException when the asset is absent; the stream belongs to the caller.
        return new BufferedInputStream(context.getAssets().open(INTERCEPTOR_FILENAME));
    }

    @NonNull
    @VisibleForTesting
    public static String getInterceptorPath(@NonNull Context context) {
        // For package a.b this gives "/a.b/android_asset/interceptor.js".
        return "/" + context.getPackageName() + "/android_asset/" + INTERCEPTOR_FILENAME;
    }

    public static boolean isInterceptorUrl(@NonNull Context context, @Nullable String url) {
        // Uses contains, so full URLs with scheme and host also match; a null or empty url gives
        // false.
        return StringUtils.isNotEmpty(url) && url.contains(getInterceptorPath(context));
    }
}
