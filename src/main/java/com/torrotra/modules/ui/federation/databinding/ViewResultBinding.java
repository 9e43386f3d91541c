/*
 * Holds typed references to the result screen's LinearLayout root and to four nested section
 * bindings, all built from the view_result layout. Either inflate overload creates the view tree
 * and passes it to bind. bind looks up each section by id in a fixed order and hands it to that
 * section's own bind. A missing section, or a missing view inside one, stops construction with a
 * NullPointerException. All references are final and set once through the private constructor.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class ViewResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewBottomButtonBinding bottomLayout;

  @NonNull
  public final ViewResultExistingContactBinding existingContact;

  @NonNull
  public final ViewResultHeaderBinding header;

  @NonNull
  public final ViewResultOtherContactDetailsBinding otherContactDetails;

  private ViewResultBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomButtonBinding bottomLayout,
      @NonNull ViewResultExistingContactBinding existingContact,
      @NonNull ViewResultHeaderBinding header,
      @NonNull ViewResultOtherContactDetailsBinding otherContactDetails) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.existingContact = existingContact;
    this.header = header;
    this.otherContactDetails = otherContactDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params but still returns the
    // inflated root rather than parent, and attaching happens on the next line only if asked. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // Each section is bound as soon as it is found. A failure inside
      // ViewBottomButtonBinding.bind therefore surfaces before existing_contact is looked up, and
      // its message names the nested id rather than bottom_layout.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      ViewBottomButtonBinding _bottomLayout = ViewBottomButtonBinding.bind(bottomLayout);

      id = R.id.existing_contact;
      View existingContact = ViewBindings.findChildViewById(rootView, id);
      if (existingContact == null) {
        break missingId;
      }
      ViewResultExistingContactBinding _existingContact = ViewResultExistingContactBinding.bind(existingContact);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewResultHeaderBinding _header = ViewResultHeaderBinding.bind(header);

      id = R.id.other_contact_details;
      View otherContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (otherContactDetails == null) {
        break missingId;
      }
      ViewResultOtherContactDetailsBinding _otherContactDetails = ViewResultOtherContactDetailsBinding.bind(otherContactDetails);

      // The cast requires the bound root to be a LinearLayout; any other view type fails here with
      // a ClassCastException, after all four sections were already bound.
      return new ViewResultBinding((LinearLayout) rootView, _bottomLayout, _existingContact,
          _header, _otherContactDetails);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example,
    // with header absent the message is "Missing required view with ID: " followed by the
    // package-qualified name ending in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
