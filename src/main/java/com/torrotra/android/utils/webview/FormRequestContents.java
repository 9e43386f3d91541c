package com.torrotra.android.utils.webview;

import java.io.Serializable;

/**
 * A form a page submitted, as the interceptor script reports it: where it goes and its fields,
 * already serialized.
 */
public class FormRequestContents implements Serializable {

    public final String actionUri;

    public final String target;

    public final String serializedForm;

    /**
     * The script reports no encoding type, so this is null and the form is sent URL-encoded.
     */
    public final String enctype = null;

    public FormRequestContents(String actionUri, String target, String serializedForm) {
        this.actionUri = actionUri;
        this.target = target;
        this.serializedForm = serializedForm;
    }
}
