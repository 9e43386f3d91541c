/*
 * Wraps the fragment_contact_selection layout, exposing its selection frame, done button and
 * remove button as final fields. The inflate overloads inflate the layout and pass it to bind.
 * bind resolves the three ids in a set order and either returns a complete binding or throws
 * naming the first id it could not find.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentContactSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contactsSelectionFrame;

  @NonNull
  public final Button doneBtn;

  @NonNull
  public final ImageView removeButton;

  private FragmentContactSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contactsSelectionFrame, @NonNull Button doneBtn,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.contactsSelectionFrame = contactsSelectionFrame;
    this.doneBtn = doneBtn;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; when attachToParent is true, addView
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSelectionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each step assigns id before searching, so a break leaves id pointing at the view that was
    // not found; ViewBindings.findChildViewById searches the views under rootView.
    missingId: {
      id = R.id.contacts_selection_frame;
      FrameLayout contactsSelectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (contactsSelectionFrame == null) {
        break missingId;
      }

      id = R.id.done_btn;
      Button doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // All three lookups succeeded here; the root must be a LinearLayout for this cast to pass.
      return new FragmentContactSelectionBinding((LinearLayout) rootView, contactsSelectionFrame,
          doneBtn, removeButton);
    }
    // Only reached through a break, so id is the first missing view in lookup order, for example
    // R.id.done_btn if the frame exists but the button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
