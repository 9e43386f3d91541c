/*
 * Gives typed, non-null access to the logo, message, primary button and secondary button of the
 * biometric covering layout. inflate attaches that layout's views directly under a parent supplied
 * by the caller and then passes the parent to bind. bind looks up the four children in a fixed
 * order and throws on the first one absent. The fields are assigned once in the private
 * constructor, so a binding stays tied to the container it was built from.
 */
package com.torrotra.modules.ui.biometric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torrotra.modules.ui.biometric.R;

/**
 * The type View biometric covering binding.
 */
public final class ViewBiometricCoveringBinding implements ViewBinding {

  /**
   * The container that bind searches and getRoot returns; when built through inflate, it is the
   * caller's parent rather than a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView biometricCoveringLogo;

  @NonNull
  public final TextView biometricCoveringMessage;

  @NonNull
  public final MaterialButton biometricCoveringPrimaryButton;

  @NonNull
  public final Button biometricCoveringSecondaryButton;

  private ViewBiometricCoveringBinding(@NonNull View rootView,
      @NonNull ImageView biometricCoveringLogo, @NonNull TextView biometricCoveringMessage,
      @NonNull MaterialButton biometricCoveringPrimaryButton,
      @NonNull Button biometricCoveringSecondaryButton) {
    this.rootView = rootView;
    this.biometricCoveringLogo = biometricCoveringLogo;
    this.biometricCoveringMessage = biometricCoveringMessage;
    this.biometricCoveringPrimaryButton = biometricCoveringPrimaryButton;
    this.biometricCoveringSecondaryButton = biometricCoveringSecondaryButton;
  }

  @NonNull
  public static ViewBiometricCoveringBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with an exception naming it, since the views must be attached to a
    // container that bind can search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call adds the inflated views under parent, which is why parent
    // itself is bound below.
    inflater.inflate(R.layout.view_biometric_covering, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBiometricCoveringBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the child that was not
    // found; with the logo present but the message absent, the exception names the message's
    // resource.
    missingId: {
      id = R.id.biometric_covering_logo;
      ImageView biometricCoveringLogo = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringLogo == null) {
        break missingId;
      }

      id = R.id.biometric_covering_message;
      TextView biometricCoveringMessage = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringMessage == null) {
        break missingId;
      }

      id = R.id.biometric_covering_primary_button;
      MaterialButton biometricCoveringPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringPrimaryButton == null) {
        break missingId;
      }

      id = R.id.biometric_covering_secondary_button;
      Button biometricCoveringSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricCoveringSecondaryButton == null) {
        break missingId;
      }

      return new ViewBiometricCoveringBinding(rootView, biometricCoveringLogo,
          biometricCoveringMessage, biometricCoveringPrimaryButton, biometricCoveringSecondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
