/*
 * Binds the rsc_util_empty_list layout, whose root is a single TextView, and exposes that same
 * view both as the root and as the placeholder field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class RscUtilEmptyListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView placeholder;

  private RscUtilEmptyListBinding(@NonNull TextView rootView, @NonNull TextView placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rsc_util_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilEmptyListBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds silently; without it, a binding
    // with a null root would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The placeholder is the root itself, not a child, so no ID lookup is needed. A root of any
    // other type throws ClassCastException.
    TextView placeholder = (TextView) rootView;

    return new RscUtilEmptyListBinding((TextView) rootView, placeholder);
  }
}
