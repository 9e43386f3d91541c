/*
 * Binds the contact_row_message_state layout, a LinearLayout root holding a UserItemView and a
 * header TextView, and exposes those two children as final fields. Both inflate overloads inflate
 * the layout and pass the result to bind. Callers can also call bind directly on a view that is
 * already inflated. bind looks up each child by id and throws before any binding exists if one is
 * absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.ui.core.view.UserItemView;

public final class ContactRowMessageStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserItemView contactView;

  @NonNull
  public final TextView stateSectionHeader;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ContactRowMessageStateBinding(@NonNull LinearLayout rootView,
      @NonNull UserItemView contactView, @NonNull TextView stateSectionHeader) {
    this.rootView = rootView;
    this.contactView = contactView;
    this.stateSectionHeader = stateSectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowMessageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowMessageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root rather than the parent, and the
    // parent only supplies layout params; attaching is then done by hand, so a caller passing true
    // must also pass a non-null parent.
    View root = inflater.inflate(R.layout.contact_row_message_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowMessageStateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child not
    // found; e.g. with contact_view present but state_section_header absent, the exception names
    // state_section_header.
    missingId: {
      id = R.id.contact_view;
      UserItemView contactView = ViewBindings.findChildViewById(rootView, id);
      if (contactView == null) {
        break missingId;
      }

      id = R.id.state_section_header;
      TextView stateSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (stateSectionHeader == null) {
        break missingId;
      }

      return new ContactRowMessageStateBinding((LinearLayout) rootView, contactView,
          stateSectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
