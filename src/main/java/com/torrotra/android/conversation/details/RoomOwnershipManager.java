/*
 * Sends an ownership change for one member of the room whose stream id is fixed at construction,
 * then reports the outcome to all registered listeners when the DataServer response arrives.
 */
package com.torrotra.android.conversation.details;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.room.ChangeOwnerRequest;
import com.torrotra.android.core.api.response.DataResponse;

public class RoomOwnershipManager
        extends NonObservingBaseManager<RoomOwnershipManager.IRoomOwnershipListener> {

    private String mStreamId;

    public RoomOwnershipManager(String streamId) {
        super(RoomOwnershipManager.IRoomOwnershipListener.class);
        mStreamId = streamId;
    }

    /**
     * mId and isOwner go into the ChangeOwnerRequest with mStreamId, and the result is handled in
     * handleChangeOwnerResponse.
     */
    public void changeOwnership(String mId, boolean isOwner) {
        ChangeOwnerRequest request = new ChangeOwnerRequest(mStreamId, mId, isOwner);
        DataServer.instance().execute(request)
                .subscribe(this::handleChangeOwnerResponse);
    }

    /**
     * Listeners learn only success or failure, not any detail of the response.
     */
    private void handleChangeOwnerResponse(DataResponse response) {
        if (response.isError()) {
            allListeners().onOwnershipChangeFailed();
        } else {
            allListeners().onOwnershipChanged();
        }
    }


    public interface IRoomOwnershipListener {
        public void onOwnershipChanged();

        public void onOwnershipChangeFailed();
    }
}
