/*
 * Supplies the row view and the binding for RoomEntity items in a delegating RecyclerView adapter.
 * onCreateViewHolder builds a RoomItemView that fills the list width. onBindViewHolder binds the
 * holder with no args, then sets the row's content description to the room name and marks the row
 * not important for accessibility. The holder fills in title, private and external markers,
 * member-count subtitle and avatar from the entity's StreamData, and dims inactive rooms.
 */
package com.torrotra.android.profile.room;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.UserExtensionKt;
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration;
import com.torrotra.modules.ui.core.view.RoomItemView;

public class RoomsAdapterDelegate
        extends RecyclerViewAdapterDelegate<RoomListPresenter.RoomEntity,
        RoomsAdapterDelegate.RoomsViewHolder> {

  /**
   * Alpha for rows of inactive rooms; ENABLED_CELL_ALPHA restores full opacity.
   */
  private static final float DISABLED_CELL_ALPHA = 0.4f;
  private static final float ENABLED_CELL_ALPHA = 1.0f;

  public RoomsAdapterDelegate() {
    super(RoomListPresenter.RoomEntity.class, RoomsViewHolder.class);
  }

  @NonNull
  @Override
  public RoomsViewHolder onCreateViewHolder(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
    View view = new RoomItemView(inflater.getContext());
    // RecyclerView.LayoutParams are set directly because parent may be null; the width matches the
    // list and the height wraps the content.
    view.setLayoutParams(
        new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    return new RoomsViewHolder(view, listener);
  }

  @Override
  public void onBindViewHolder(
          @NonNull Context context,
          int dataIndex,
          @NonNull RoomListPresenter.RoomEntity data,
          @NonNull RoomsViewHolder viewHolder) {

    viewHolder.bindViewHolder(context, data, null);

    // The description uses the entity's roomName, while the visible title comes from UiNameBridge
    // and can differ.
    viewHolder.itemView.setContentDescription(data.roomName);
    viewHolder.itemView.setImportantForAccessibility(
        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

  public static class RoomsViewHolder extends
          RecyclerViewBaseAdapter.ViewHolder<RoomListPresenter.RoomEntity> {

    public RoomsViewHolder(final View itemView,
                           RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
      super(itemView, onItemClickListener);
    }

    @Override
    public void bindViewHolder(@NonNull Context context,
                               @NonNull RoomListPresenter.RoomEntity data,
                               @Nullable Bundle args) {
      // The cast relies on the view built in onCreateViewHolder being a RoomItemView.
      RoomItemView itemView = (RoomItemView) this.itemView;
      final String roomName = UiNameBridge.toDisplayNameWithActualName(data.streamData);
      // Both branches set alpha so that a recycled row never keeps the dimmed alpha of the room it
      // showed before.
      if (data.streamData.stream.active) {
        itemView.setAlpha(ENABLED_CELL_ALPHA);
        itemView.setTitle(roomName);
      } else {
        itemView.setTitle(context.getString(R.string.str_search_deactivated, roomName));
        itemView.setAlpha(DISABLED_CELL_ALPHA);
      }

      // The private marker shows only for rooms that are neither joined nor public; for example, a
      // private room the user already joined shows no marker.
      itemView.setIsPrivate(!data.isJoinable && !data.streamData.stream.isPublic());

      // getQuantityString picks the plural form from memberCount and also formats it into the
      // text, so 1 and 5 members can use different wording.
      itemView.setSubtitle(context.getResources()
              .getQuantityString(R.plurals.members, data.memberCount, data.memberCount));
      // The avatar uses the initial of the stream's header and is set up differently for crossPod
      // streams, which also get the external marker below.
      itemView.setAvatarConfiguration(
          AvatarConfiguration.invoke(
              UserExtensionKt.toInitial(data.streamData.getHeader(context)),
              data.streamData.stream.crossPod, AvatarConfiguration.AvatarSize.REGULAR));
      itemView.setIsExternal(data.streamData.stream.crossPod);
    }
  }
}
