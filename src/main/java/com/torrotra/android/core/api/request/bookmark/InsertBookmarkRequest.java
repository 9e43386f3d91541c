/*
 * Creates a bookmark with a note on one message by POSTing a JSON body with the message id and the
 * note to the shared bookmarks path.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;

public class InsertBookmarkRequest extends BaseBookmarkRequest {

    public InsertBookmarkRequest(@NonNull String symphonyMessageId, @NonNull String note) {
        super(RequestType.INSERT_BOOKMARK);
        // Both values are required: ImmutableMap.of rejects a null id or note with
        // NullPointerException before any request body exists. The body has the same shape as
        // UpdateBookmarkRequest's.
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(ImmutableMap.of(
                REQUEST_ATTR_BOOKMARK_MESSAGE_ID, symphonyMessageId,
                REQUEST_ATTR_BOOKMARK_NOTE, note))));
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

}
