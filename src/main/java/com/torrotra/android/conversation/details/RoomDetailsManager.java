package com.torrotra.android.conversation.details;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.request.SetHiddenStreamRequest;
import com.torrotra.android.core.api.request.room.ChangeRoomDetailsRequest;
import com.torrotra.android.core.api.request.room.DeactivateRoomRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;

/**
 * Room Details Manager to load the cached version in Room details
 */
public class RoomDetailsManager
        extends NonObservingBaseManager<RoomDetailsManager.IRoomDetailCallback> {

    /**
     * Fixed at construction; every request from this manager targets this one room.
     */
    private String mStreamId;

    public RoomDetailsManager(String streamId) {
        super(RoomDetailsManager.IRoomDetailCallback.class);
        mStreamId = streamId;
    }

    /**
     * Triggers a call to the DataServer which then returns the RoomDetails to the UI when it's
     * back.
     */
    public void loadRoomDetails() {
        RoomRequest request = new RoomRequest(mStreamId);
        DataServer.instance().execute(request)
                .subscribe(this::handleRoomDetailsResponse);
    }

    /**
     * Check if the Room that we want data for is in the DataServer yet. If so, return it's
     * cached version; if not load it (See {@link #loadRoomDetails()}
     */
    public void loadRoomDetailsIfMissing() {
        // The DataServer cache is checked first, so a network request is made only when the stream
        // is not cached.
        ConversationThread stream = DataServer.instance().getStreamById(mStreamId);
        if (stream == null) {
            loadRoomDetails();
        } else {
            // This resolves to the ConversationThread overload, since stream is declared as one.
            handleRoomDetailsResponse(stream);
        }
    }

    /**
     * Deactivates a room by triggering a call to the DataServer
     */
    public void deactivateRoom() {
        DeactivateRoomRequest request = new DeactivateRoomRequest(mStreamId);
        DataServer.instance().execute(request)
                .subscribe(this::handleDeactivateRoomResponse);
    }

    /**
     * Changes the name and/or description of the room identified by mStreamId
     * @param newRoomDetails a conversation thread with the new details.
     * @param hasNameChanged to know if the name has been changed too.
     */
    public void changeRoomDetails(@NonNull final ConversationThread newRoomDetails,
            final boolean hasNameChanged) {
        ChangeRoomDetailsRequest request = new ChangeRoomDetailsRequest(newRoomDetails, hasNameChanged);
        DataServer.instance().execute(request)
                .subscribe(this::handleChangeRoomDetailsResponse);
    }

    /**
     * EF_ERROR defaults to false when the response lacks it, and the message is passed on as read.
     */
    private void handleChangeRoomDetailsResponse(final DataResponse response) {
        if (response.isError()) {
            String errorMessage = (String) response.get("ERROR_MESSAGE");
            boolean hasEFError = response.getBoolean("EF_ERROR", false);
            allListeners().onChangeRoomDetailsFailed(errorMessage, hasEFError);
        } else {
            allListeners().onRoomDetailsChanged();
        }
    }

    /**
     * Callback for the {@link #loadRoomDetails()} and {@link #loadRoomDetailsIfMissing()} methods
     * @param response DataResponse has all the info of what the method was
     */
    private void handleRoomDetailsResponse(final DataResponse response) {
        // On success the response itself is not forwarded. The cache is read again, which fires
        // onRoomDetailsLoaded if the stream is now there, or requests it again if not.
        if (response.isError()) {
            allListeners().onRoomDetailsFailed();
        } else {
            loadRoomDetailsIfMissing();
        }
    }

    /**
     * A null thread is reported to every listener as a failure.
     */
    private void handleRoomDetailsResponse(final ConversationThread response) {
        for (IRoomDetailCallback listener : getListeners()) {
            if (response == null) {
                listener.onRoomDetailsFailed();
            } else {
                listener.onRoomDetailsLoaded(response);
            }
        }
    }

    /**
     * Callback for the {@link #deactivateRoom()} method.
     */
    private void handleDeactivateRoomResponse(final DataResponse response) {
        if (response.isError()) {
            allListeners().onRoomDeactivationFailed();
        } else {
            // Listeners hear of the deactivation before the stream is hidden. The hide request's
            // result is not observed, so its failure reaches no listener.
            allListeners().onRoomDeactivated();
            SetHiddenStreamRequest disableNotification = new SetHiddenStreamRequest(mStreamId, true);
            DataServer.instance().execute(disableNotification).subscribe();
        }
    }

    /**
     * Interface for when room details are successful (have a RoomDetails object) vs.
     * when they fail (the room details are null)
     */
    public interface IRoomDetailCallback {
        public void onRoomDetailsLoaded(ConversationThread room);

        public void onRoomDetailsFailed();

        public void onRoomDeactivated();

        public void onRoomDeactivationFailed();

        public void onRoomDetailsChanged();

        public void onChangeRoomDetailsFailed(String errorMessage, boolean hasEFError);

    }
}
