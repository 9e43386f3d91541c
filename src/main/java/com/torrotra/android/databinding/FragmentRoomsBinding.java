/*
 * Inflates fragment_rooms, a RelativeLayout holding an EmptyCollectionView and a RecyclerView for
 * the room list, and returns a binding that keeps both child references alongside the root. The
 * inflate overloads lead into bind, which requires both children and throws, naming the first
 * missing one.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.EmptyCollectionView;

public final class FragmentRoomsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  @NonNull
  public final RecyclerView roomList;

  private FragmentRoomsBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyCollectionView emptyDisclaimer, @NonNull RecyclerView roomList) {
    this.rootView = rootView;
    this.emptyDisclaimer = emptyDisclaimer;
    this.roomList = roomList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach. attachToParent is honoured by the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      // Looked up after emptyDisclaimer, so when both views are missing, the error names
      // empty_disclaimer.
      id = R.id.room_list;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      // Unlike the FrameLayout-rooted bindings, this one casts the root to RelativeLayout, so it
      // accepts only roots of that type.
      return new FragmentRoomsBinding((RelativeLayout) rootView, emptyDisclaimer, roomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
