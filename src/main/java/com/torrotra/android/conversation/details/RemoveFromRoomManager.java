/*
 * Removes a user from one stream through the data server and reports the outcome to its listeners.
 * On failure it reports only the failure. On success it reports whether the removed user is the
 * signed-in one, along with the stream id.
 */
package com.torrotra.android.conversation.details;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.room.RemoveUserRequest;
import com.torrotra.android.core.api.response.DataResponse;

public class RemoveFromRoomManager
    extends NonObservingBaseManager<RemoveFromRoomManager.IRemoveFromRoomListener> {

  private final String mStreamId;

  public RemoveFromRoomManager(final String streamId) {
    super(IRemoveFromRoomListener.class);
    this.mStreamId = streamId;
  }

  public void removeUser(final String userId) {
    RemoveUserRequest removeRequest = new RemoveUserRequest(mStreamId, userId);
    DataServer.instance().execute(removeRequest).subscribe(this::handleRemoveUserResponse);
  }

  private void handleRemoveUserResponse(DataResponse response) {
    if (response.isError()) {
      allListeners().onUserRemoveFailed();
    } else {
      // The user id is read back from the request attached to the response rather than kept in a
      // field, so overlapping removals each report their own user.
      String userId = ((RemoveUserRequest) response.getRequest()).getUserId();
      boolean isCurrentUser = userId.equals(DataServer.instance().getUserId());
      allListeners().onUserRemoved(isCurrentUser, mStreamId);
    }
  }

  public interface IRemoveFromRoomListener {
    void onUserRemoveFailed();

    void onUserRemoved(boolean isUserTheCurrentUser, String streamId);
  }
}
