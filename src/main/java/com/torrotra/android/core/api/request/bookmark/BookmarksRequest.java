/*
 * Fetches a page of bookmarked messages between two times with GET and converts the reply's data
 * list into messages stored under BOOKMARKS. The constructor keeps the window and limit for the
 * getters and also adds them as request parameters, along with fixed ordering flags.
 */
package com.torrotra.android.core.api.request.bookmark;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.modules.http.client.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookmarksRequest extends BaseBookmarkRequest {

    public static final String BOOKMARKS = "bookmarks";

    private final long fromTime;

    private final long toTime;

    private final int limit;

    public BookmarksRequest(long fromTime, long toTime, int limit) {
        super(RequestType.BOOKMARKS);
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.limit = limit;
        // Parameters are added only here, so the getters always match the values sent. asc is
        // false and orderByBookmarkedDate is true for every request, and callers can't change
        // them.
        this.addParameter("from", fromTime);
        this.addParameter("to", toTime);
        this.addParameter("limit", limit);
        this.addParameter("asc", Boolean.FALSE);
        this.addParameter("orderByBookmarkedDate", Boolean.TRUE);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public DataResponse processResponse(@NonNull Map<String, Object> transformedData, @NonNull Response response) {
        DataResponse dr = super.processResponse(transformedData, response);
        // BOOKMARKS always receives a list, which stays empty when CollectionUtils.isNotEmpty
        // rejects the data list.
        List messages = new ArrayList<>();
        List<Map<String, Object>> messagesData = getMessagesData(transformedData);
        if (CollectionUtils.isNotEmpty(messagesData)) {
            // One container is created per response and shared by every convert call in the loop,
            // so all messages of this page see the same instance.
            ContainerNullable<Integer> containerNullable = ContainerNullable.createPodIdContainer();
            for (Map<String, Object> messageData : messagesData) {
                messages.add(ServerMessageConverter.convert(messageData, containerNullable));
            }
        }
        dr.put(BOOKMARKS, messages);
        return dr;
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> getMessagesData(@NonNull Map<String, Object> transformedData) {
        // A data value that is not a list fails this unchecked cast with ClassCastException.
        return (List<Map<String, Object>>) transformedData.get("data");
    }

    public long getFromTime() {
        return fromTime;
    }

    public int getLimit() {
        return limit;
    }

    public long getToTime() {
        return toTime;
    }

}
