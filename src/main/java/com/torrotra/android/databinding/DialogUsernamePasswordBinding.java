/*
 * Binds dialog_username_password, giving typed access to its LinearLayout root, a TextView named
 * ssoHost and two EditTexts, ssoPassword and ssoUsername. bind checks sso_host, then sso_password,
 * then sso_username, and throws on the first one the layout lacks, so callers can read or set all
 * three without null checks.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogUsernamePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ssoHost;

  @NonNull
  public final EditText ssoPassword;

  @NonNull
  public final EditText ssoUsername;

  private DialogUsernamePasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView ssoHost,
      @NonNull EditText ssoPassword, @NonNull EditText ssoUsername) {
    this.rootView = rootView;
    this.ssoHost = ssoHost;
    this.ssoPassword = ssoPassword;
    this.ssoUsername = ssoUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so root is the layout's own LinearLayout. Attaching
    // afterwards with addView keeps that true when a parent is passed.
    View root = inflater.inflate(R.layout.dialog_username_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsernamePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sso_host;
      TextView ssoHost = ViewBindings.findChildViewById(rootView, id);
      if (ssoHost == null) {
        break missingId;
      }

      id = R.id.sso_password;
      // The lookup is generic, so the EditText type is only checked on assignment. A view with
      // this ID of another class throws ClassCastException here rather than the missing-view
      // error.
      EditText ssoPassword = ViewBindings.findChildViewById(rootView, id);
      if (ssoPassword == null) {
        break missingId;
      }

      id = R.id.sso_username;
      EditText ssoUsername = ViewBindings.findChildViewById(rootView, id);
      if (ssoUsername == null) {
        break missingId;
      }

      return new DialogUsernamePasswordBinding((LinearLayout) rootView, ssoHost, ssoPassword,
          ssoUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
