/*
 * Wraps the search_contact_row layout's LinearLayout root, with no child views looked up; both
 * inflate overloads end in bind.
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

public final class SearchContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchContactRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only supplies layout params, so root is the row itself;
    // addView attaches it when requested.
    View root = inflater.inflate(R.layout.search_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContactRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind has already rejected null, so only the cast remains; a root of another type throws
    // ClassCastException here.
    return new SearchContactRowBinding((LinearLayout) rootView);
  }
}
