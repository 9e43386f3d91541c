/*
 * Loads a stream by id from the server and reports the outcome to registered listeners, tagged
 * with the caller's requestId. loadStream first requests the conversation and delivers an IM
 * stream at once. For a team stream it checks that the user's room participation list contains the
 * stream id, and only then requests the conversation again and delivers it. All failures pass
 * through handleStreamFailed, which chooses between the not-found-or-auth callback and the generic
 * load error.
 */
package com.torrotra.android.streams;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.ConversationRequest;
import com.torrotra.android.core.api.request.room.RoomsParticipationRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;
import com.torrotra.modules.logging.Log;

import java.util.List;

import rx.Observable;

public class StreamFetchManager extends NonObservingBaseManager<StreamFetchManager.Listener> {

    public StreamFetchManager() {
        super(Listener.class);
    }

    public void loadStream(int requestId, @NonNull String streamId, String itemId) {
        loadStreamFromBffApi(requestId, streamId, itemId);
    }

    /**
     * The rx subscription is not kept, so the request runs to completion and cannot be cancelled
     * from here.
     */
    private void loadStreamFromBffApi(int requestId, @NonNull String streamId, String itemId) {
        getConversationRequest(streamId).subscribe(dataResponse -> {

            // The conversation response carries the StreamData under the "stream" key; a missing
            // value is reported as a generic load error rather than thrown.
            StreamData streamData = (StreamData) dataResponse.get("stream");

            if (streamData == null) {
                Log.e("Load stream error. StreamData is null ");

                allListeners().onStreamLoadError(requestId);
                return;
            }

            // The thread type picks the path. ConversationThreadIm is delivered directly,
            // ConversationThreadTeam needs a membership check first, and any other type ends in
            // onStreamLoadError.
            switch (streamData.stream.type) {
                case ConversationThreadIm:
                    allListeners().onStreamLoaded(requestId, streamData, itemId);
                    break;
                case ConversationThreadTeam:
                    loadChatRoomStream(requestId, streamId, itemId);
                    break;
                default:
                    Log.e("Load stream error. Unknown thread type: " + streamData.stream.type);
                    allListeners().onStreamLoadError(requestId);
                    break;
            }
        }, exception -> handleStreamFailed(requestId, exception));

    }

    private void loadChatRoomStream(final int requestId,
                                    final String streamId,
                                    final String itemId) {
        // The room list is turned into thread ids and collected into one list, and exists emits a
        // single boolean. For example, if the rooms have ids [a, b] and streamId is b, the result
        // is true and the conversation is fetched. Any other id yields
        // StreamNotFoundOrAuthException, which reaches the not-found callback.
        getRoomsParticipationRequest()
                .concatMap(response -> Observable.from(getAllRooms(response)))
                .map(stream -> stream.stream.threadId)
                .toList()
                .exists(roomThreadIds -> roomThreadIds.contains(streamId))
                .concatMap(isStreamFound -> isStreamFound ? getConversationRequest(streamId) : Observable.error(new StreamNotFoundOrAuthException("Stream not found or user is not authorized")))
                .doOnError(throwable -> Log.e("Load chat room stream error: ", throwable))
                .subscribe(response -> allListeners().onStreamLoaded(requestId, (StreamData) response.get("stream"), itemId),
                        exception -> handleStreamFailed(requestId, exception));
    }

    /**
     * Only StreamNotFoundOrAuthException maps to onStreamNotFoundOrAuthError; network, parsing and
     * server errors all become onStreamLoadError.
     */
    private void handleStreamFailed(int requestId, Throwable exception) {
        if (exception instanceof StreamNotFoundOrAuthException) {
            allListeners().onStreamNotFoundOrAuthError(requestId);
        } else {
            allListeners().onStreamLoadError(requestId);
        }
    }

    /**
     * checkForErrorAndCast turns an error response into an error emission, so callers' error
     * handlers see it instead of onNext.
     */
    private Observable<DataResponse> getConversationRequest(final String streamId) {
        ConversationRequest conversationRequest = new ConversationRequest(streamId);
        return DataServer.instance().execute(conversationRequest)
                .concatMap(UnexpectedResponseException::checkForErrorAndCast);
    }

    private Observable<DataResponse> getRoomsParticipationRequest() {
        String userId = DataServer.instance().getUserId();

        RoomsParticipationRequest roomsParticipationRequest = new RoomsParticipationRequest(userId);
        return DataServer.instance().execute(roomsParticipationRequest)
                .concatMap(UnexpectedResponseException::checkForErrorAndCast);
    }

    /**
     * Visible rooms under "result" and hidden rooms under "hidden_result" are merged, so a hidden
     * room still passes the membership check.
     */
    private List<StreamData> getAllRooms(DataResponse dataResponse) {
        List<StreamData> rooms = (List<StreamData>) dataResponse.get("result");
        rooms.addAll((List<StreamData>) dataResponse.get("hidden_result"));

        return rooms;
    }

    public interface Listener {
        void onStreamLoaded(int requestId, StreamData stream, String itemId);

        void onStreamNotFoundOrAuthError(int requestId);

        void onStreamLoadError(int requestId);
    }

    /**
     * Used as a marker type so handleStreamFailed can tell a missing or unauthorized room apart
     * from other failures.
     */
    public static class StreamNotFoundOrAuthException extends Exception {

        public StreamNotFoundOrAuthException(String s) {
            super(s);
        }
    }
}
