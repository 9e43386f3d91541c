/*
 * Deletes the bookmark on one message by sending a DELETE to the shared bookmarks path, with a
 * JSON body naming the message id.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;

public class DeleteBookmarkRequest extends BaseBookmarkRequest {

    public DeleteBookmarkRequest(@NonNull String symphonyMessageId) {
        super(RequestType.DELETE_BOOKMARK);
        // The id goes in a JSON body rather than the path; ImmutableMap.of throws
        // NullPointerException if the id is null.
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(ImmutableMap.of(
                REQUEST_ATTR_BOOKMARK_MESSAGE_ID, symphonyMessageId))));
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.DELETE;
    }

}
