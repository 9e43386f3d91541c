/*
 * Shows a full-screen, non-cancelable no-connection dialog kept in a static field. Its okay button
 * sends the user to the login screen and closes the calling activity. All access goes through the
 * static show and hide.
 */
package com.torrotra.android.views.layout;

import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;
import com.torrotra.android.R;
import com.torrotra.android.utils.Router;

public class ConnectionErrorDialog extends DialogFragment {
  /**
   * There is one shared dialog. Each show dismisses any earlier one first, so at most one is on
   * screen.
   */
  private static Dialog mDialog;

  public static void show(final AppCompatActivity context) {
    hide();
    mDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // With cancel turned off, the back key can't close the dialog; only the okay button or hide
    // does.
    mDialog.setCancelable(false);
    mDialog.setContentView(R.layout.dialog_no_internet_connection);
    loadImages(context);
    mDialog.show();
  }

  private static void loadImages(final AppCompatActivity context) {
    Picasso.with(mDialog.getContext()).load(R.drawable.symphony_logo).into((ImageView) mDialog.findViewById(R.id.logo));
    ((ImageView) mDialog.findViewById(R.id.error)).setImageResource(R.drawable.ic_error_filled);

    // Order: start login, clear the shared dialog, then finish the activity that showed it.
    mDialog.findViewById(R.id.okay).setOnClickListener(view -> {
      Router.startLoginActivity(context);
      hide();
      context.finish();
    });
  }

  public static void hide() {
    if(mDialog != null)
      mDialog.dismiss();
    // The field is cleared even when already null, so hide can be called when nothing is shown.
    mDialog = null;
  }
}
