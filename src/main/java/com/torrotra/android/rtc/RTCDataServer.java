/*
 * Bridges the meeting SDK's data-server interface to the app's DataServer. Session requests run
 * asynchronously, and each reply or failure is wrapped in RTCDataResponseImpl and handed to the
 * observer registered under the caller's className, so addObserver must run before a request for
 * its reply to be delivered. Stream lookups fall back to a bare conversation holding only the id.
 * Call preparation fetches the conversation, stores it, joins its room, and then reports through
 * the callback.
 */
package com.torrotra.android.rtc;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.ConversationRequest;
import com.torrotra.android.core.api.request.rtc.MeetSessionsRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jitsi.meet.sdk.RTCConversation;
import org.jitsi.meet.sdk.RTCDataObserving;
import org.jitsi.meet.sdk.RTCDataObserving.RTCDataRequestCommand;
import org.jitsi.meet.sdk.RTCDataResponse;

import rx.Completable;
import rx.Observable;

public class RTCDataServer implements org.jitsi.meet.sdk.RTCDataServer {
    /**
     * Keyed by className; a second addObserver with the same name replaces the earlier observer.
     */
    private final Map<String, RTCDataObserving> observers = new HashMap<>();

    @Override
    public void addObserver(@NonNull RTCDataObserving observer, @NonNull String className) {
        observers.put(className, observer);
    }

    @Override
    public void csSessionsRequest(@NonNull String oid, @NonNull String className) {
        // On error, retry(3) resubscribes up to three more times before the error handler runs;
        // both outcomes are reported as CS_ACTIVE_SESSIONS.
        DataServer.instance().execute(new MeetSessionsRequest(oid)).retry(3).subscribe(response -> onDataResponseReceived(response, className, RTCDataRequestCommand.CS_ACTIVE_SESSIONS),
                throwable -> onDataResponseError(throwable, className, RTCDataRequestCommand.CS_ACTIVE_SESSIONS));
    }

    @Override
    public void csSessionsForStreamIdsRequest(@NonNull String oid, @NonNull String[] streamIds, @NonNull String className) {
        // flatMap sends one request per stream id, so replies may arrive in any order; null
        // replies are dropped and the rest are merged into one response. An error from any request
        // ends the chain, and the observer then gets only an error reply.
        Observable.from(streamIds)
                .flatMap(streamId -> DataServer.instance().execute(new MeetSessionsRequest(oid, streamId)))
                .filter(response -> response != null)
                .toList()
                .map(RTCDataServer::combineMeetSessionsFromDataResponse)
                .subscribe(response -> onDataResponseReceived(response, className, RTCDataRequestCommand.CS_PRE_JOIN_SESSION),
                        throwable -> onDataResponseError(throwable, className, RTCDataRequestCommand.CS_PRE_JOIN_SESSION));
    }

    @NonNull
    private static DataResponse combineMeetSessionsFromDataResponse(@NonNull List<DataResponse> responses) {
        // The merged response takes its request from the first reply, so the list must hold at
        // least one element.
        DataResponse response = new DataResponse(responses.get(0).getRequest());
        List<Object> sessions = new ArrayList<>();
        for (DataResponse res : responses) {
            // A reply without a "meet_sessions" entry adds nothing; for example, replies holding 2
            // and 3 sessions merge into one list of 5, in reply order.
            List<Object> list = (List<Object>) res.get("meet_sessions");
            if (list != null) {
                sessions.addAll(list);
            }
        }
        response.put("meet_sessions", sessions);
        return response;
    }

    @Override
    public RTCConversation getStreamById(@NonNull String streamId) {
        StreamData streamData = DataServer.instance().getStream(streamId);
        if (streamData != null) {
            // Without a stored stream, the caller gets a conversation whose only field set is
            // threadId.
            return StreamDataToRtcConversationConverterKt.toRtcConversation(streamData);
        } else {
            RTCConversation stream = new RTCConversation();
            stream.threadId = streamId;
            return stream;
        }
    }

    @Override
    public void showCallNotifications(@NonNull String streamId, @NonNull String initiator, @Nullable String initiatorId) {
        // The incoming-call service gets the stream id and initiator name and id as extras;
        // initiatorId may be null.
        Intent intent = new Intent(BaseApp.getContext(), IncomingCallService.class);
        intent.putExtra("streamId", streamId);
        intent.putExtra("initiatorName", initiator);
        intent.putExtra("initiatorUserId", initiatorId);
        BaseApp.getContext().startService(intent);
    }

    @Override
    public void prepareForCallInConversation(@NonNull String streamId, @NonNull Callback callback) {
        // Each step starts only after the previous one completes: fetch, insert into the local
        // store, join the room, then re-emit the conversation. An error at any step goes to the
        // error handler and fails the callback.
        getConversationRequest(streamId)
                .flatMap(conversation -> RxUtils.makeCompletable(DataServer.instance().insertStreamsAsync(Collections.singletonList(conversation)))
                        .andThen(joinRoom(conversation))
                        .andThen(Observable.just(conversation)))
                .subscribe(conversation -> {
                    // A null conversation counts as failure.
                    if (conversation == null) {
                        callback.fail();
                    } else {
                        callback.success();
                    }
                }, throwable -> callback.fail());
    }

    @NonNull
    private Observable<StreamData> getConversationRequest(@NonNull String streamId) {
        // Casts the reply's "stream" entry to StreamData; if the entry is absent, the result is
        // null.
        return RxUtils.makeObservable(DataServer.instance().execute(new ConversationRequest(streamId)).map(dataResponse -> (StreamData)dataResponse.get("stream")));
    }

    @NonNull
    private Completable joinRoom(@NonNull StreamData conversation) {
        // fromAction defers joinMemberRoom until subscription, so it runs after the insert
        // finishes, each time with a new RoomsManager.
        return RxUtils.makeCompletable(Completable.fromAction(() -> new RoomsManager().joinMemberRoom(conversation)));
    }

    /**
     * Error replies still reach the observer; only the log level differs.
     */
    private void onDataResponseReceived(@NonNull DataResponse response, @NonNull String className, @NonNull RTCDataRequestCommand command) {
        if (response.isError()) {
            Log.e("RTC data error response received for command: %s", command);
        } else {
            Log.d("RTC data response received for command: %s", command);
        }
        RTCDataResponseImpl responseImpl = new RTCDataResponseImpl(response, response.isError());
        onDataResponse(responseImpl, className, command);
    }

    private void onDataResponseError(@NonNull Throwable throwable, @NonNull String className, @NonNull RTCDataRequestCommand command) {
        Log.e(throwable, "RTC data error response received for command: %s", command);
        // A thrown failure has no reply, so the wrapper holds null, is marked as an error, and
        // reports status code 0.
        RTCDataResponseImpl responseImpl = new RTCDataResponseImpl(null, true);
        onDataResponse(responseImpl, className, command);
    }

    private void onDataResponse(@NonNull RTCDataResponseImpl response, @NonNull String className, @NonNull RTCDataRequestCommand command) {
        // Replies whose className has no observer are discarded.
        RTCDataObserving observer = observers.get(className);
        if (observer == null) {
            return;
        }
        observer.executeCommand(command, response);
    }

    /**
     * With a null response, every getter returns null or the given default.
     */
    public class RTCDataResponseImpl implements RTCDataResponse {
        private final DataResponse response;
        private final boolean isError;
        private final int code;

        public RTCDataResponseImpl(@Nullable DataResponse response, boolean isDefaultError) {
            this.response = response;
            // isDefaultError is used only when there is no response; otherwise the reply's own
            // flag decides.
            this.isError = response != null ? response.isError() : isDefaultError;
            this.code = response != null ? response.getStatusCode() : 0;
        }

        @Nullable
        @Override
        public Object get(@NonNull Object key) {
            return response != null ? response.get(key) : null;
        }

        @Nullable
        @Override
        public String getString(@NonNull Object key) {
            Object obj = get(key);
            // Non-string values are converted, so an Integer 5 becomes "5".
            return obj != null ? String.valueOf(obj) : null;
        }

        @Override
        public int getInt(@NonNull Object key, int defaultValue) {
            Object obj = get(key);
            // Only a boxed Integer matches; a Long, a Double or the string "5" returns
            // defaultValue.
            return obj instanceof Integer ? (Integer) obj : defaultValue;
        }

        @Override
        public boolean getBoolean(@NonNull Object key, boolean defaultValue) {
            Object obj = get(key);
            return obj instanceof Boolean ? (Boolean) obj : defaultValue;
        }

        @Override
        public int getStatusCode() {
            return code;
        }

        @Override
        public boolean isError() {
            return isError;
        }
    }
}
