/*
 * Wraps the fragment_create_chat layout, exposing its contact selection frame and
 * GrowingAutoComplete field as final fields on a LinearLayout root. Both inflate overloads end in
 * bind, which finds the two views by id or throws naming the first absent one. Instances are only
 * made by bind.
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
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

public final class FragmentCreateChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contactsSelectionFrame;

  @NonNull
  public final GrowingAutoComplete growingAutoComplete;

  private FragmentCreateChatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contactsSelectionFrame,
      @NonNull GrowingAutoComplete growingAutoComplete) {
    this.rootView = rootView;
    this.contactsSelectionFrame = contactsSelectionFrame;
    this.growingAutoComplete = growingAutoComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done by addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateChatBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // contacts_selection_frame is searched first, then growing_auto_complete; a null result breaks
    // out with id left on the view that failed.
    missingId: {
      id = R.id.contacts_selection_frame;
      FrameLayout contactsSelectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionFrame == null) {
        break missingId;
      }

      id = R.id.growing_auto_complete;
      GrowingAutoComplete growingAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (growingAutoComplete == null) {
        break missingId;
      }

      // Both views were found here; a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new FragmentCreateChatBinding((LinearLayout) rootView, contactsSelectionFrame,
          growingAutoComplete);
    }
    // For example, if only growing_auto_complete is missing, id holds R.id.growing_auto_complete
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
