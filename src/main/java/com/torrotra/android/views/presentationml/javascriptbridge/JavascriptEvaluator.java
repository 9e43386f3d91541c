/*
 * Runs JavaScript in a WebView by posting each call to the view's message queue, so callers on any
 * thread reach WebView.evaluateJavascript on the UI thread.
 */
package com.torrotra.android.views.presentationml.javascriptbridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JavascriptEvaluator {

    @NonNull
    private final WebView webView;

    public JavascriptEvaluator(@NonNull WebView webView) {
        this.webView = webView;
    }

    /**
     * Fire-and-forget form: it passes a null callback, so the script's result is discarded.
     */
    public void evaluateJavascript(@NonNull String javascriptCall) {
        evaluateJavascript(javascriptCall, null);
    }

    public void evaluateJavascript(
        @NonNull String javascriptCall,
        @Nullable final ValueCallback<String> valueCallback
    ) {
        webView.post(() ->
            webView.evaluateJavascript(javascriptCall, valueCallback)
        );
    }

}
