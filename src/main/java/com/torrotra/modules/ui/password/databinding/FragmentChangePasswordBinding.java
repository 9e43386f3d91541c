/*
 * Holds typed references to the change-password form under a ScrollView root. The form has old and
 * new password fields, each a TextInputLayout with its TextInputEditText, plus a
 * PasswordRequirementsView and a LoadingButton. inflate creates fragment_change_password and
 * passes the root to bind. bind resolves the six ids in a fixed order and returns a binding only
 * when all exist. Fields are public and final, so callers read the views directly and the set
 * never changes after bind.
 */
package com.torrotra.modules.ui.password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torrotra.modules.ui.password.LoadingButton;
import com.torrotra.modules.ui.password.PasswordRequirementsView;
import com.torrotra.modules.ui.password.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The edit text and its enclosing layout are separate fields found by separate ids, so both must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputEditText changePasswordNewPasswordInputEditText;

  @NonNull
  public final TextInputLayout changePasswordNewPasswordInputLayout;

  @NonNull
  public final TextInputEditText changePasswordOldPasswordInputEditText;

  @NonNull
  public final TextInputLayout changePasswordOldPasswordInputLayout;

  @NonNull
  public final PasswordRequirementsView changePasswordRequirementsView;

  @NonNull
  public final LoadingButton changePasswordUpdateButton;

  private FragmentChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText changePasswordNewPasswordInputEditText,
      @NonNull TextInputLayout changePasswordNewPasswordInputLayout,
      @NonNull TextInputEditText changePasswordOldPasswordInputEditText,
      @NonNull TextInputLayout changePasswordOldPasswordInputLayout,
      @NonNull PasswordRequirementsView changePasswordRequirementsView,
      @NonNull LoadingButton changePasswordUpdateButton) {
    this.rootView = rootView;
    this.changePasswordNewPasswordInputEditText = changePasswordNewPasswordInputEditText;
    this.changePasswordNewPasswordInputLayout = changePasswordNewPasswordInputLayout;
    this.changePasswordOldPasswordInputEditText = changePasswordOldPasswordInputEditText;
    this.changePasswordOldPasswordInputLayout = changePasswordOldPasswordInputLayout;
    this.changePasswordRequirementsView = changePasswordRequirementsView;
    this.changePasswordUpdateButton = changePasswordUpdateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated ScrollView itself. Adding it to parent happens below
    // only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      // New-password views are checked before old-password ones, following alphabetical id order.
      // When several views are missing, the error names the first one in this sequence.
      id = R.id.change_password_new_password_input_edit_text;
      TextInputEditText changePasswordNewPasswordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNewPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.change_password_new_password_input_layout;
      TextInputLayout changePasswordNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.change_password_old_password_input_edit_text;
      TextInputEditText changePasswordOldPasswordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOldPasswordInputEditText == null) {
        break missingId;
      }

      id = R.id.change_password_old_password_input_layout;
      TextInputLayout changePasswordOldPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOldPasswordInputLayout == null) {
        break missingId;
      }

      // Both custom widgets come from a generic lookup that takes its type from the variable. If
      // the view under an id is some other class, the assignment throws ClassCastException instead
      // of reaching the missing-view error.
      id = R.id.change_password_requirements_view;
      PasswordRequirementsView changePasswordRequirementsView = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRequirementsView == null) {
        break missingId;
      }

      id = R.id.change_password_update_button;
      LoadingButton changePasswordUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordUpdateButton == null) {
        break missingId;
      }

      // Requires rootView to be a ScrollView; otherwise this cast throws ClassCastException.
      return new FragmentChangePasswordBinding((ScrollView) rootView,
          changePasswordNewPasswordInputEditText, changePasswordNewPasswordInputLayout,
          changePasswordOldPasswordInputEditText, changePasswordOldPasswordInputLayout,
          changePasswordRequirementsView, changePasswordUpdateButton);
    }
    // For example, with change_password_update_button absent, the five earlier lookups succeed and
    // id ends on that button. The message then ends with its
    // package:id/change_password_update_button name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
