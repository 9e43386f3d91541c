/*
 * Holds the views of the member_contact_row layout: its RelativeLayout root and a nested
 * ContactRowInternalBinding for the child with id internal. The inflate methods inflate without
 * attaching, add the row to the parent only when asked, and then call bind. bind finds the
 * required child, or throws a NullPointerException that names the missing view's resource.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class MemberContactRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContactRowInternalBinding internal;

  private MemberContactRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ContactRowInternalBinding internal) {
    this.rootView = rootView;
    this.internal = internal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, because inflating with true would return the parent
    // rather than the row. When attaching is requested, the row is added explicitly on the next
    // lines.
    View root = inflater.inflate(R.layout.member_contact_row, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberContactRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block, skipping the return. id still holds the id that
    // was not found, for the error below.
    missingId: {
      id = R.id.internal;
      View internal = ViewBindings.findChildViewById(rootView, id);
      if (internal == null) {
        break missingId;
      }
      ContactRowInternalBinding binding_internal = ContactRowInternalBinding.bind(internal);

      // Assumes the layout's root is a RelativeLayout; any other root type fails this cast.
      return new MemberContactRowBinding((RelativeLayout) rootView, binding_internal);
    }
    // Turns the numeric id into its resource name so the error names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
