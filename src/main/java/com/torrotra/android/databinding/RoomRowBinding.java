/*
 * Holds the four child views of the room_row layout under a RelativeLayout root: a cross-pod
 * marker, an avatar, a member-count text and a name text. inflate inflates without attaching, adds
 * the row to the parent only when asked, and then calls bind. bind looks up the children one by
 * one and throws a NullPointerException naming the first one that is missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RoomRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so only View methods such as visibility apply.
   */
  @NonNull
  public final View crossPodMarker;

  @NonNull
  public final ImageView roomAvatar;

  @NonNull
  public final TextView roomMemberCount;

  @NonNull
  public final TextView roomName;

  private RoomRowBinding(@NonNull RelativeLayout rootView, @NonNull View crossPodMarker,
      @NonNull ImageView roomAvatar, @NonNull TextView roomMemberCount, @NonNull TextView roomName) {
    this.rootView = rootView;
    this.crossPodMarker = crossPodMarker;
    this.roomAvatar = roomAvatar;
    this.roomMemberCount = roomMemberCount;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row itself, not the parent. Attaching
    // happens explicitly just below.
    View root = inflater.inflate(R.layout.room_row, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and the first failure breaks out with id still set to that
    // view. For example, if room_avatar is missing, id holds R.id.room_avatar, the member-count
    // and name lookups never run, and the error names room_avatar.
    missingId: {
      id = R.id.cross_pod_marker;
      View crossPodMarker = ViewBindings.findChildViewById(rootView, id);
      if (crossPodMarker == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      ImageView roomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.room_member_count;
      TextView roomMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (roomMemberCount == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails.
      return new RoomRowBinding((RelativeLayout) rootView, crossPodMarker, roomAvatar,
          roomMemberCount, roomName);
    }
    // The error names the first missing view's resource, not every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
