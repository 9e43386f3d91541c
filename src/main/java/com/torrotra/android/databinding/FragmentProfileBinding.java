/*
 * Inflates fragment_profile and binds its single ProfileDetailsView child under the FrameLayout
 * root, so callers reach the details view through viewProfileDetails. A missing child makes bind
 * throw, naming its ID.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.profile.details.ProfileDetailsView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProfileDetailsView viewProfileDetails;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ProfileDetailsView viewProfileDetails) {
    this.rootView = rootView;
    this.viewProfileDetails = viewProfileDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done separately below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.view_profile_details;
      // findChildViewById searches the root's children, not the root itself. The generic result is
      // cast to ProfileDetailsView on assignment, so a view of another type under this ID fails
      // with ClassCastException.
      ProfileDetailsView viewProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileDetails == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even after the child
      // lookup succeeded.
      return new FragmentProfileBinding((FrameLayout) rootView, viewProfileDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
