/*
 * Asks for a username and password for a host given as an argument and reports the result to a
 * listener. createInstance stores the host in the arguments and the listener only in a field, so
 * an instance the framework recreates from its arguments has no listener and reports nothing.
 * onCreateDialog inflates the form and routes both buttons to onClick. The positive button reads
 * both fields, and the negative button or a cancel calls onCancelClick.
 */
package com.torrotra.android.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

public class UsernamePasswordFragment extends DialogFragment implements DialogInterface.OnClickListener {

  private static final String HOST_ARG = "HOST_ARG";

  private EditText editTextUsername;
  private EditText editTextPassword;
  @Nullable private UsernamePasswordFragmentListener usernamePasswordFragmentListener;

  public static UsernamePasswordFragment createInstance(@NonNull UsernamePasswordFragmentListener usernamePasswordFragmentListener,
                                                        @NonNull String host) {
    Bundle args = new Bundle();
    args.putString(HOST_ARG, host);
    UsernamePasswordFragment usernamePasswordFragment = new UsernamePasswordFragment();
    usernamePasswordFragment.setArguments(args);
    usernamePasswordFragment.usernamePasswordFragmentListener = usernamePasswordFragmentListener;
    return usernamePasswordFragment;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // The root is null because the dialog supplies the parent when setView attaches the view.
    @SuppressLint("InflateParams") View view =
        LayoutInflater.from(requireContext()).inflate(R.layout.dialog_username_password, null);

    String host = requireArguments().getString(HOST_ARG);
    TextView textViewHost = view.findViewById(R.id.sso_host);
    textViewHost.setText(host);
    editTextUsername = view.findViewById(R.id.sso_username);
    editTextPassword = view.findViewById(R.id.sso_password);

    return new SecureAlertDialogBuilder(requireContext())
        .setView(view)
        .setPositiveButton(R.string.str_generic_token_ok, this)
        .setNegativeButton(R.string.str_generic_token_cancel, this)
        .create();
  }

  /**
   * Texts are read only on confirm; empty fields are passed on as empty strings.
   */
  @Override
  public void onClick(@NonNull DialogInterface dialogInterface, int selection) {
    if (selection == DialogInterface.BUTTON_POSITIVE) {
      String username = editTextUsername.getText().toString();
      String password = editTextPassword.getText().toString();
      if (usernamePasswordFragmentListener != null) {
        usernamePasswordFragmentListener.onConfirmationClick(username, password);
      }
    } else if (selection == DialogInterface.BUTTON_NEGATIVE) {
      // A negative click dismisses rather than cancels the dialog, so it is forwarded here to
      // reach onCancelClick explicitly.
      onCancel(dialogInterface);
    }
  }

  /**
   * Also called by DialogFragment when the dialog is cancelled by back press or an outside touch.
   */
  @Override
  public void onCancel(@NonNull DialogInterface dialogInterface) {
    if (usernamePasswordFragmentListener != null) {
      usernamePasswordFragmentListener.onCancelClick();
    }
  }
}
