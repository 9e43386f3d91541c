/*
 * Shared base for the bookmark calls. It fixes the Pod endpoint, Pod authentication and the
 * bookmarks API path, and leaves the HTTP method and any body or parameters to each subclass. The
 * two keys are package-private, so the JSON bodies of the delete, insert and update requests in
 * this package use the same names.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

public abstract class BaseBookmarkRequest extends DataRequest {

    static final String REQUEST_ATTR_BOOKMARK_MESSAGE_ID = "messageId";
    static final String REQUEST_ATTR_BOOKMARK_NOTE = "note";

    public BaseBookmarkRequest(@NonNull RequestType requestType) {
        super(requestType);
    }

    @Override
    @NonNull
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @Override
    @NonNull
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        // One path serves every bookmark operation; the subclasses differ only in HTTP method and
        // payload.
        return "/maestro/api/v1/bookmarks";
    }

}
