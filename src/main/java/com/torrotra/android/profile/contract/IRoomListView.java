/*
 * Declares the two calls a room list screen accepts, showing a list of
 * RoomListPresenter.RoomEntity items and opening a room from its StreamData. The nested Proxy
 * implements both by passing a lambda to the inherited invoke.
 */
package com.torrotra.android.profile.contract;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.profile.room.RoomListPresenter;

import java.util.List;

public interface IRoomListView extends IBaseView {

  void displayRooms(List<RoomListPresenter.RoomEntity> roomList);

  /**
   * Receives the StreamData of the room to open.
   */
  void onJoinRoom(StreamData streamData);

  final class Proxy extends IBaseView.Proxy<IRoomListView> implements IRoomListView {

    @Override
    public void displayRooms(List<RoomListPresenter.RoomEntity> roomList) {
      invoke(view -> view.displayRooms(roomList));
    }

    @Override
    public void onJoinRoom(StreamData streamData) {
      invoke(view -> view.onJoinRoom(streamData));
    }

    @NonNull
    @Override
    public IRoomListView returnThis() {
      return this;
    }
  }
}
