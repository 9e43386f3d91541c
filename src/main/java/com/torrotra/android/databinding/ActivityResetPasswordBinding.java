/*
 * Binds the reset password layout to typed fields. inflate creates it and passes the root to bind,
 * which needs the toolbar and the fragment container and throws naming the first one missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

/**
 * Binds activity_reset_password: the toolbar and the container of the reset password fragment.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout resetPasswordFragment;

  /**
   * Reached only from bind once both views were found, so the public fields are never null.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout resetPasswordFragment) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.resetPasswordFragment = resetPasswordFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than the parent. A true
    // attachToParent then adds it by hand and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stops at the first missing view. Since id is updated before each lookup,
    // the code after it reports that view's resource name.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.reset_password_fragment;
      FrameLayout resetPasswordFragment = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordFragment == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws for any other root type.
      return new ActivityResetPasswordBinding((LinearLayout) rootView,
          toolbar, resetPasswordFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
