/*
 * Holds typed references to the reset-password screen under a ConstraintLayout root. The screen
 * has a footer TextView, one new-password field made of a TextInputLayout and a TextInputEditText,
 * a PasswordRequirementsView and a LoadingButton. The inflate overloads build
 * fragment_reset_password and hand the root to bind. bind checks five ids in order and either
 * returns a fully populated binding or throws, naming the first missing id. Unlike the
 * change-password form, there is no old-password field.
 */
package com.torrotra.modules.ui.password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torrotra.modules.ui.password.LoadingButton;
import com.torrotra.modules.ui.password.PasswordRequirementsView;
import com.torrotra.modules.ui.password.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView resetPasswordFooterTextView;

  @NonNull
  public final TextInputEditText resetPasswordNewPasswordInputEditText;

  @NonNull
  public final TextInputLayout resetPasswordNewPasswordInputLayout;

  @NonNull
  public final PasswordRequirementsView resetPasswordRequirementsView;

  @NonNull
  public final LoadingButton resetPasswordUpdateButton;

  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resetPasswordFooterTextView,
      @NonNull TextInputEditText resetPasswordNewPasswordInputEditText,
      @NonNull TextInputLayout resetPasswordNewPasswordInputLayout,
      @NonNull PasswordRequirementsView resetPasswordRequirementsView,
      @NonNull LoadingButton resetPasswordUpdateButton) {
    this.rootView = rootView;
    this.resetPasswordFooterTextView = resetPasswordFooterTextView;
    this.resetPasswordNewPasswordInputEditText = resetPasswordNewPasswordInputEditText;
    this.resetPasswordNewPasswordInputLayout = resetPasswordNewPasswordInputLayout;
    this.resetPasswordRequirementsView = resetPasswordRequirementsView;
    this.resetPasswordUpdateButton = resetPasswordUpdateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the returned root has no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout itself, which bind needs. When
    // attachToParent is true, a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      // The footer is checked first, so a layout missing both the footer and the button reports
      // reset_password_footer_text_view.
      id = R.id.reset_password_footer_text_view;
      TextView resetPasswordFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordFooterTextView == null) {
        break missingId;
      }

      id = R.id.reset_password_new_password_input_edit_text;
      TextInputEditText resetPasswordNewPasswordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordNewPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.reset_password_new_password_input_layout;
      TextInputLayout resetPasswordNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.reset_password_requirements_view;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // id throws ClassCastException here.
      PasswordRequirementsView resetPasswordRequirementsView = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordRequirementsView == null) {
        break missingId;
      }

      id = R.id.reset_password_update_button;
      LoadingButton resetPasswordUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordUpdateButton == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root fails with ClassCastException
      // even though all five children were found.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView,
          resetPasswordFooterTextView, resetPasswordNewPasswordInputEditText,
          resetPasswordNewPasswordInputLayout, resetPasswordRequirementsView,
          resetPasswordUpdateButton);
    }
    // id still holds the failed lookup, so getResourceName yields its package:id/name. The message
    // becomes "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
