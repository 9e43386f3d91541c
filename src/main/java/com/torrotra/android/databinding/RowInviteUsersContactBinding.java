/*
 * Wraps the root LinearLayout of the row_invite_users_contact layout so callers can inflate it and
 * get it back through getRoot, with no child views looked up. Both inflate overloads end in bind,
 * which only checks for null and casts.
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

public final class RowInviteUsersContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RowInviteUsersContactBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInviteUsersContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInviteUsersContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind receives the layout's own root rather than the
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.row_invite_users_contact, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInviteUsersContactBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowInviteUsersContactBinding((LinearLayout) rootView);
  }
}
