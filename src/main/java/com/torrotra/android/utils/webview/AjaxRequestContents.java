package com.torrotra.android.utils.webview;

import java.io.Serializable;

/**
 * An AJAX request a page made, as the interceptor script reports it.
 */
public class AjaxRequestContents implements Serializable {

    public final String url;

    public final String method;

    public final String body;

    public AjaxRequestContents(String url, String method, String body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }
}
