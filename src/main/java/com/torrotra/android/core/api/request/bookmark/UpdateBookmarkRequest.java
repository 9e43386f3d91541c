/*
 * Changes the note of an existing bookmark by sending the message id and the new note as JSON in a
 * PUT to the shared bookmarks path.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;

public class UpdateBookmarkRequest extends BaseBookmarkRequest {

    public UpdateBookmarkRequest(@NonNull String symphonyMessageId, @NonNull String note) {
        super(RequestType.UPDATE_BOOKMARK);
        // The body is the same as InsertBookmarkRequest's, so only the PUT method tells an update
        // from an insert on this path. A null id or note makes ImmutableMap.of throw
        // NullPointerException.
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(ImmutableMap.of(
                REQUEST_ATTR_BOOKMARK_MESSAGE_ID, symphonyMessageId,
                REQUEST_ATTR_BOOKMARK_NOTE, note))));
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.PUT;
    }

}
