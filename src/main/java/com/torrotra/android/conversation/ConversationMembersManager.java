/*
 * Loads a stream's contacts and reports them to the registered listeners. load fetches the stream
 * and reports its contacts at once when there are any. For a team room it also sends a
 * RoomRequest, and when that succeeds the stream is fetched again and listeners get the refreshed
 * data. A team room with cached contacts can therefore report onContactsLoaded twice. Any failed
 * fetch or failed room request is reported through onContactsLoadingFailed.
 */
package com.torrotra.android.conversation;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.CollectionUtils;

import java.util.List;

public class ConversationMembersManager extends NonObservingBaseManager<ConversationMembersManager.IConversationMembersManagerListener> {

    /**
     * Used for both the stream fetches and the RoomRequest.
     */
    private String mStreamId;

    public ConversationMembersManager(@NonNull String streamId) {
        super(IConversationMembersManagerListener.class);
        mStreamId = streamId;
    }

    private void handleRoomDetailsResponse(DataResponse response) {
        // On success the response body is not read; instead the stream is fetched again so that
        // listeners get the contacts from it.
        if (response.isError()) {
            allListeners().onContactsLoadingFailed();
        } else {
            // Reload the stream to get the updated contacts
            DataServer.instance().getStreamAsync(mStreamId).subscribe(streamData -> {
                if (streamData == null) {
                    allListeners().onContactsLoadingFailed();
                } else {
                    allListeners().onContactsLoaded(streamData);
                }
            });
        }
    }

    public void load() {
        // Return immediately if mStreamId is null
        if (mStreamId == null) {
            return;
        }

        DataServer.instance().getStreamAsync(mStreamId).subscribe(streamData -> {
            if (streamData == null) {
                allListeners().onContactsLoadingFailed();
                return;
            }
            List<Contact> contacts = streamData.getContacts();

            // Called before the cached contacts are reported. The room request goes out even when
            // the cached list is empty, and in that case the only onContactsLoaded comes after the
            // refresh.
            loadFromNetwork(streamData);

            if (CollectionUtils.isNotEmpty(contacts)) {
                allListeners().onContactsLoaded(streamData);
            }
        });
    }

    private void loadFromNetwork(StreamData streamData) {
        // Only load contacts from network for team room
        if (streamData != null && streamData.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
            // Uses the manager's stream id rather than an id taken from streamData.
            RoomRequest roomRequest = new RoomRequest(mStreamId);
            DataServer.instance().execute(roomRequest).subscribe(this::handleRoomDetailsResponse);
        }
    }

    /**
     * Callbacks are delivered to every registered listener through allListeners.
     */
    public interface IConversationMembersManagerListener {
        void onContactsLoaded(@NonNull StreamData streamData);

        void onContactsLoadingFailed();
    }
}
