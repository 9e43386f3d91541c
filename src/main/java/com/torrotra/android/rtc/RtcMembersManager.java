/*
 * Loads stream data for one stream id and reports it to the registered listeners. load first reads
 * the stream asynchronously from DataServer. For team threads it sends a RoomRequest, and on
 * success it reads the stream again and passes that fresh copy to every listener. An error
 * response or a missing stream reports failure. A null id, or a stream that is not a team thread,
 * ends with no callback at all.
 */
package com.torrotra.android.rtc;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.conversation.ConversationMembersManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.UUID;

public class RtcMembersManager extends NonObservingBaseManager<ConversationMembersManager.IConversationMembersManagerListener> {

    private String mStreamId;

    public RtcMembersManager(String streamId) {
        super(ConversationMembersManager.IConversationMembersManagerListener.class);
        mStreamId = streamId;
    }

    private void handleRoomDetailsResponse(DataResponse response) {
        if (response.isError()) {
            allListeners().onContactsLoadingFailed();
        } else {
            // The stream is read again after the request completes, so listeners get data that
            // reflects the request's result.
            DataServer.instance().getStreamAsync(mStreamId).subscribe(stream -> {
                if (stream == null) {
                    allListeners().onContactsLoadingFailed();
                    return;
                }
                allListeners().onContactsLoaded(stream);
            });
        }
    }

    public void load() {
        // With no id, listeners get neither a success nor a failure callback.
        if (mStreamId == null) {
            return;
        }

        DataServer.instance().getStreamAsync(mStreamId).subscribe(stream -> {
            if (stream == null) {
                allListeners().onContactsLoadingFailed();
                return;
            }
            loadFromNetwork(stream);
        });
    }

    private void loadFromNetwork(StreamData stream) {
        // Only team threads go to the network. Any other type ends here silently.
        if (stream != null && stream.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
            String xRequestId = UUID.randomUUID().toString();
            RoomRequest roomRequest = new RoomRequest(mStreamId);
            DataServer.instance().execute(roomRequest).subscribe(this::handleRoomDetailsResponse);
        }
    }
}
