/*
 * Wraps the contact_row_search layout, whose LinearLayout root has no children bound by id, so the
 * binding carries only the root view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class ContactRowSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContactRowSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; the parent, required when
    // attachToParent is true, only supplies layout params until the explicit addView.
    View root = inflater.inflate(R.layout.contact_row_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowSearchBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would produce a binding whose
    // getRoot returns null despite its non-null contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContactRowSearchBinding((LinearLayout) rootView);
  }
}
