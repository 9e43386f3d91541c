package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A screen that shows a web page which the app's web view client can drive.
 */
public interface BaseWebView {

    /**
     * Adds the app's scripts to an HTML page before the web view shows it.
     */
    @NonNull
    byte[] performJavaScriptInjection(@NonNull byte[] pageBytes) throws IOException;

    void loadUrl(@NonNull String url);

    void loadData(@NonNull String data);

    void postUrl(@NonNull String url, @NonNull byte[] postData);
}
