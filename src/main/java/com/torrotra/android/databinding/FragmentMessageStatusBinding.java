/*
 * Wraps the fragment_message_status layout, a FrameLayout root holding one RecyclerView,
 * message_state_list. Both inflate overloads feed bind, which returns a binding only when that
 * RecyclerView is found and otherwise throws a NullPointerException with its resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentMessageStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView messageStateList;

  private FragmentMessageStatusBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView messageStateList) {
    this.rootView = rootView;
    this.messageStateList = messageStateList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment off keeps the return value the FrameLayout root; parent, when given, only
    // supplies its layout parameters before the optional addView.
    View root = inflater.inflate(R.layout.fragment_message_status, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageStatusBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.message_state_list;
      RecyclerView messageStateList = ViewBindings.findChildViewById(rootView, id);
      if (messageStateList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike the RelativeLayout roots of the login bindings, or
      // the cast throws ClassCastException.
      return new FragmentMessageStatusBinding((FrameLayout) rootView, messageStateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, "Missing required view with ID: com.torrotra.android:id/message_state_list".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
