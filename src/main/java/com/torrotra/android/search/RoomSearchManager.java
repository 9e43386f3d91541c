/*
 * Searches rooms through the data server in one of two ways. search hands results to every
 * registered IRoomSearchListener, while searchObservable returns them as a stream without touching
 * listeners. Both build the same request, which carries the term under QUERY so a callback can
 * recover which search it answers. An error response becomes an empty list rather than an error.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.SearchRequest;
import com.torrotra.android.core.api.request.SearchRoomRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RoomSearchManager extends NonObservingBaseManager<RoomSearchManager.IRoomSearchListener> {

    // use when storing a search term into the DataRequest
    private static final String QUERY = "QUERY";

    /**
     * Called once per listener per response, with the term read back from the request, or an empty
     * string if none was stored.
     */
    public interface IRoomSearchListener {
        void onSearchFinished(@NonNull String term, @NonNull List<StreamData> streams, @Nullable ExecutionTrace trace);
    }

    public RoomSearchManager() {
        super(IRoomSearchListener.class);
    }

    public void search(@NonNull String term, boolean showInactiveRooms, @Nullable ExecutionTrace trace) {
        DataServer.instance()
                .execute(getSearchRequest(term, showInactiveRooms))
                .subscribe(response -> receiveRoomSearchResponse(response, trace));
    }

    @NonNull
    public static Observable<List<? extends IGenericItem>> searchObservable(@NonNull String term,
                                                                 boolean showInactiveRooms) {
        // Maps each response through the same parser as the listener path, so errors arrive as an
        // empty list.
        return DataServer.instance()
                .execute(getSearchRequest(term, showInactiveRooms))
                .map(RoomSearchManager::parseRoomSearchResponse);
    }

    @NonNull
    private static SearchRequest getSearchRequest(@NonNull String term,
                                                  boolean showInactiveRooms) {
        SearchRequest searchRequest = new SearchRoomRequest(term, showInactiveRooms);
        searchRequest.addAdditionalProperty(QUERY, term);
        return searchRequest;
    }

    private void receiveRoomSearchResponse(@NonNull DataResponse response,
                                           @Nullable ExecutionTrace trace) {
        List<StreamData> streams = parseRoomSearchResponse(response);

        // The term is read off the response's request rather than captured, so a late response
        // still reports the term it was sent with.
        Object queryObject = response.getRequest().getAdditionalProperty(QUERY);
        String query = (queryObject != null)
                ? queryObject.toString()
                : "";

        // Every listener gets the same list instance, not a copy.
        for (IRoomSearchListener listener : getListeners()) {
            listener.onSearchFinished(query, streams, trace);
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static List<StreamData> parseRoomSearchResponse(@NonNull DataResponse response) {
        if (response.isError()) {
            return new ArrayList<>();
        }
        // The streamList payload is cast without a check; its element type is not verified here.
        return (List<StreamData>) response.get("streamList");
    }
}
