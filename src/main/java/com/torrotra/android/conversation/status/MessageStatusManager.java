/*
 * Requests the server's delivery states for one message and tells registered listeners when they
 * have loaded or failed. getMessageStates sends the request with the stream attached under
 * STREAM_KEY, and receivedMessageStates reads it back from the response. For team threads it also
 * requests the room details, and their arrival triggers a second loaded notification.
 */
package com.torrotra.android.conversation.status;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.MessageStatesRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;

/**
 * Manager for message state data.
 */
public class MessageStatusManager extends NonObservingBaseManager<MessageStatusManager.IMessageStatusListener> {
    /**
     * Key under which the stream travels with the request and is read back from the response.
     */
    private static final String STREAM_KEY = "stream";

    public interface IMessageStatusListener {
        void onMessageStatesLoaded();

        void onMessageStateLoadingFailed();
    }

    public MessageStatusManager() {
        super(IMessageStatusListener.class);
    }

    public void getMessageStates(@NonNull Message message, @NonNull StreamData stream) {
        DataRequest messageStatesRequest = new MessageStatesRequest(message.messageId, stream.stream.threadId);
        // Attached so that receivedMessageStates can tell the thread type without holding any
        // other state.
        messageStatesRequest.addAdditionalProperty(STREAM_KEY, stream);

        DataServer.instance().execute(messageStatesRequest).subscribe(this::receivedMessageStates);
    }

    private void receivedMessageStates(DataResponse response) {
        if (!response.isError()) {
            StreamData stream = (StreamData) response.getRequest().getAdditionalProperty(STREAM_KEY);

            // Listeners are told right away and again when the room response arrives, so a team
            // thread gets two loaded calls for one request.
            if(stream.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
                RoomRequest roomRequest = new RoomRequest(stream.stream.threadId);
                DataServer.instance().execute(roomRequest).subscribe(this::receivedRoomDetails);
            }

            emitStatesLoaded();
        } else {
            emitLoadingError();
        }
    }

    private void receivedRoomDetails(DataResponse response) {
        // Notifies whether or not the room request failed; the response is not inspected.
        emitStatesLoaded();
    }

    private void emitStatesLoaded() {
        for (IMessageStatusListener listener : getListeners()) {
            listener.onMessageStatesLoaded();
        }
    }

    private void emitLoadingError() {
        for (IMessageStatusListener listener : getListeners()) {
            listener.onMessageStateLoadingFailed();
        }
    }
}
