/*
 * Loads the rooms of one user through a RoomsManager and turns the result into RoomEntity rows for
 * the view. The presenter registers as a manager listener when it is built. takeView marks loading
 * as started and asks for the user's rooms. onFindRooms marks which rooms are already joined,
 * shows them, and ends loading with success, while onFindRoomsFailed ends it with failure. Room
 * joins go through the manager and a successful join is passed on to the view; onDestroyed
 * unregisters the listener.
 */
package com.torrotra.android.profile.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.profile.contract.IRoomListView;
import com.torrotra.android.rooms.RoomsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomListPresenter extends BasePresenter<IRoomListView>
        implements RoomsManager.IRoomsManagerListener {

  public static final String TAG = "RoomListPresenter";
  private RoomsManager mRoomManager;
  private String mUserId;

  public RoomListPresenter(String userId) {
    super(new IRoomListView.Proxy());
    mRoomManager = new RoomsManager();
    // Registered here and removed only in onDestroyed, so the manager keeps calling this presenter
    // for its whole life, even between views.
    mRoomManager.addListener(this);
    mUserId = userId;
  }

  @Override
  public void takeView(@NonNull IRoomListView view) {
    super.takeView(view);

    // Every takeView, including one after the view is re-attached, starts a new lookup.
    getView().onLoadingStarted();
    mRoomManager.findRoomsByUserId(mUserId);
  }

  @Override
  public void onDestroyed() {
    mRoomManager.removeListener(this);
    super.onDestroyed();
  }

  public void joinRoom(Context context, RoomEntity roomEntity) {
    // isJoinable is the already-joined flag worked out in getRoomEntities.
    mRoomManager.joinRoomHelper(context, roomEntity.streamData, roomEntity.isJoinable);
  }

  @Override
  public void onFindRooms(@NonNull List<StreamData> rooms,
                          @NonNull List<StreamData> joinedRooms) {
    List<RoomEntity> roomEntities = getRoomEntities(rooms, joinedRooms);
    getView().displayRooms(roomEntities);
    getView().onLoadingFinished(true);
  }

  @Override
  public void onFindRoomsFailed() {
    getView().onLoadingFinished(false);
  }

  @NonNull
  public static List<RoomEntity> getRoomEntities(
      @NonNull List<StreamData> rooms,
      @NonNull List<StreamData> joinedRooms) {
    // rooms that also appear in joinedRooms are marked as joinable
    Map<Object, String> joinedRoomsMap = new HashMap<>(joinedRooms.size());
    // Only the keys matter; the value is a placeholder, and keying by threadId makes each room
    // check a single hash lookup. Example: rooms [A, B, C] with joinedRooms [B] give A false, B
    // true, C false, in the order of rooms; joined rooms absent from rooms are dropped.
    for (StreamData joinedRoom : joinedRooms) {
      joinedRoomsMap.put(joinedRoom.stream.threadId, "x");
    }
    List<RoomEntity> roomEntities = new ArrayList<>(rooms.size());
    for (StreamData room : rooms) {
      boolean isAlreadyJoined = joinedRoomsMap.containsKey(room.stream.threadId);
      roomEntities.add(new RoomEntity(room, isAlreadyJoined));
    }
    return roomEntities;
  }

  @Override
  public void onJoinRoom(@NonNull StreamData streamData) {
    getView().onJoinRoom(streamData);
  }

  @Override
  public void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData) {
    // Once access is confirmed, the room is joined through the manager.
    mRoomManager.joinRoom(streamData);
  }

  @Override
  public void onRejectRequestForAccessToRoom(@NonNull StreamData streamData) {

  }

  @Override
  public void onFailToJoinRoom(
          RoomsManager.FailToJoinRoomReason reason) {

  }

  @Override
  public void onRequestJoinRoom(@NonNull StreamData streamData) {
    // Sets the flag on the shared StreamData; nothing here refreshes the view.
    streamData.stream.requested = true;
  }

  @Override
  public void onCreatedRoom(@NonNull StreamData streamData,
                            @NonNull List<Contact> failedContacts) {
    // do nothing
  }

  @Override
  public void onFailToCreateRoom(@Nullable StreamData streamData,
                                 @Nullable String errorMessage,
                                 boolean isTimeOutError) {
    //do nothing
  }

  /**
   * Row model copied from a StreamData: roomName and memberCount are read once at construction and
   * do not follow later changes to the stream.
   */
  public static final class RoomEntity {
    @NonNull
    public final String roomName;
    public int memberCount;
    public final boolean isJoinable;

    @NonNull
    public final StreamData streamData;

    public RoomEntity(@NonNull StreamData streamData, boolean isJoinable){
      this.roomName = streamData.getTitle();
      this.memberCount = streamData.stream.memberCount;
      this.streamData = streamData;
      this.isJoinable = isJoinable;

    }
  }
}
