/*
 * Drives the members screen for a single stream. The constructor binds three managers to the
 * stream id and registers itself with each. Results for removing a user, changing ownership and
 * loading members all come back through the listener callbacks below, and each callback passes its
 * outcome to the view. Attaching a view starts a load, which refreshes the cached stream and asks
 * the members manager for contacts. The permission checks read whatever stream the last load
 * cached, and onDestroyed unregisters from all three managers.
 */
package com.torrotra.android.conversation.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.conversation.ConversationMembersManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;

public class ConversationMembersPresenter extends BasePresenter<IConversationMembersView>
    implements RemoveFromRoomManager.IRemoveFromRoomListener,
    RoomOwnershipManager.IRoomOwnershipListener,
    ConversationMembersManager.IConversationMembersManagerListener {

  private final @NonNull RemoveFromRoomManager mRemoveFromRoomManager;
  private final @NonNull RoomOwnershipManager mOwnershipManager;
  private final @NonNull ConversationMembersManager mRoomMembersManager;

  private final @NonNull String mStreamId;
  /**
   * Cached stream, set only in load(). It is null before the first load or when the data server
   * has no such stream, and in that case both permission checks return false.
   */
  private @Nullable StreamData mStream;

  public ConversationMembersPresenter(@NonNull final String streamId) {
    super(new IConversationMembersView.Proxy());
    this.mStreamId = streamId;
    this.mRemoveFromRoomManager = new RemoveFromRoomManager(mStreamId);
    this.mRemoveFromRoomManager.addListener(this);

    this.mOwnershipManager = new RoomOwnershipManager(mStreamId);
    this.mOwnershipManager.addListener(this);

    this.mRoomMembersManager = new ConversationMembersManager(mStreamId);
    this.mRoomMembersManager.addListener(this);

  }

  @Override
  public void takeView(@NonNull IConversationMembersView view) {
    super.takeView(view);
    // Loading here means every newly attached view gets fresh stream data and a members callback.
    load();
  }

  @Override
  public void load() {
    mStream = DataServer.instance().getStream(mStreamId);
    mRoomMembersManager.load();
  }

  @Override
  public void onDestroyed() {
    mRemoveFromRoomManager.removeListener(this);
    mOwnershipManager.removeListener(this);
    mRoomMembersManager.removeListener(this);
    // Each manager holds this presenter as a listener, so it is unregistered from all three here
    // before the base teardown runs.
    super.onDestroyed();
  }

  public void removeUser(final String userId) {
    mRemoveFromRoomManager.removeUser(userId);
  }

  public void changeOwnership(final String userId, final boolean shouldAdd) {
    mOwnershipManager.changeOwnership(userId, shouldAdd);
  }

  public boolean isOwnerOfStream() {
    return mStream != null && mStream.stream.isOwner;
  }

  /**
   * Example: a team thread where the user is not the owner but member-add is enabled gives true. A
   * one-on-one IM thread gives true whatever its flags. Any other thread type gives false, and so
   * does a missing stream or a CEP pod.
   */
  public boolean canAddMembers() {
    if (mStream == null || DataServer.instance().isCepPod()) return false;
    final ConversationThread stream = mStream.stream;
    boolean isOwnerOrMemberAddEnabled = stream.isOwner || stream.memberAddUserEnabled;
    boolean isTeamStreamAndHasPermissions =
        stream.type == ConversationThread.ThreadType.ConversationThreadTeam
            && isOwnerOrMemberAddEnabled;
    boolean isOneOnOne = stream.type == ConversationThread.ThreadType.ConversationThreadIm;

    return isTeamStreamAndHasPermissions || isOneOnOne;
  }

  @Override
  public void onUserRemoveFailed() {
    getView().onUserRemoveFailed();
  }

  @Override
  public void onUserRemoved(boolean isUserTheCurrentUser, String streamId) {
    // The stream id is dropped because this presenter serves only the stream it was built with.
    getView().onUserRemoved(isUserTheCurrentUser);
  }

  @Override
  public void onOwnershipChanged() {
    getView().onOwnershipChanged();
  }

  @Override
  public void onOwnershipChangeFailed() {
    getView().onOwnershipChangeFailed();
  }


  @Override
  public void onContactsLoaded(@NonNull StreamData streamData) {
    getView().onRoomDetailsLoaded(streamData);
  }

  @Override public void onContactsLoadingFailed() {
    getView().onRoomDetailsLoadFailed();
  }
}
