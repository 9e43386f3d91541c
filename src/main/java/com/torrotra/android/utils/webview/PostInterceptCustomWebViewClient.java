package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;

/**
 * A web view client that is told of the bodies of the requests a page posts, since the web view
 * itself does not hand them over.
 */
public interface PostInterceptCustomWebViewClient {

    void putAjaxRequestContents(@NonNull AjaxRequestContents ajaxRequestContents);

    void putFormRequestContents(@NonNull FormRequestContents formRequestContents);
}
