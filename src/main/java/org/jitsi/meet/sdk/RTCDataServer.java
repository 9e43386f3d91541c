/*
 * Host-side data source for calls: registers observers per stream, looks up conversations by
 * stream id, requests sessions, shows call notifications and prepares calls.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;

public interface RTCDataServer {

    void addObserver(@NonNull RTCDataObserving observer, @NonNull String streamId);

    RTCConversation getStreamById(String streamId);

    void csSessionsForStreamIdsRequest(@NonNull String userId, @NonNull String[] streamIds,
        @NonNull String caller);

    void csSessionsRequest(@NonNull String userId, @NonNull String streamId);

    void prepareForCallInConversation(@NonNull String caller, @NonNull Callback callback);

    void showCallNotifications(String streamId, String callerId, String meetingCreator);

    /**
     * Outcome hook for prepareForCallInConversation, with separate success and failure calls.
     */
    interface Callback {
        void success();
        void fail();
    }
}
