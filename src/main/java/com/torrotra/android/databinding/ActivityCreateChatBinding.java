/*
 * Binds the activity_create_chat layout, whose LinearLayout root must hold a FrameLayout with id
 * create_chat_fragment. inflate creates the view tree and hands it to bind, which finds that frame
 * and either builds the binding or throws.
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

public final class ActivityCreateChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout createChatFragment;

  private ActivityCreateChatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout createChatFragment) {
    this.rootView = rootView;
    this.createChatFragment = createChatFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only provides layout parameters. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If create_chat_fragment is not found, the break leaves id set to it, and the code after
      // the block throws a NullPointerException naming that resource.
      id = R.id.create_chat_fragment;
      FrameLayout createChatFragment = ViewBindings.findChildViewById(rootView, id);
      if (createChatFragment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ActivityCreateChatBinding((LinearLayout) rootView, createChatFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
