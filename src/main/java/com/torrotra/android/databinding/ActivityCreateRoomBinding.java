/*
 * Binds the activity_create_room layout: a LinearLayout root that must contain a FrameLayout with
 * id create_room_fragment. inflate turns the layout resource into views and passes them to bind,
 * which either returns the binding or throws if the frame is absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityCreateRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout createRoomFragment;

  private ActivityCreateRoomBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout createRoomFragment) {
    this.rootView = rootView;
    this.createRoomFragment = createRoomFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a passed parent supply only layout parameters; when
    // attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup breaks with id still set to create_room_fragment, so the thrown
      // NullPointerException names exactly that resource.
      id = R.id.create_room_fragment;
      FrameLayout createRoomFragment = ViewBindings.findChildViewById(rootView, id);
      if (createRoomFragment == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityCreateRoomBinding((LinearLayout) rootView, createRoomFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
