/*
 * Gives typed, non-null access to the logo, message, title and two buttons of the biometric
 * informative layout. inflate attaches the layout's views directly under a parent supplied by the
 * caller and hands that parent to bind. bind looks up all five children and throws on the first
 * one absent. Every field is assigned once in the private constructor, and getRoot returns the
 * container that was searched.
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
 * The type View biometric informative binding.
 */
public final class ViewBiometricInformativeBinding implements ViewBinding {

  /**
   * For instances made by inflate, this is the caller's parent, since the layout's views are
   * attached there rather than under a new root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView biometricInformativeLogo;

  @NonNull
  public final TextView biometricInformativeMessage;

  @NonNull
  public final MaterialButton biometricInformativePrimaryButton;

  @NonNull
  public final Button biometricInformativeSecondaryButton;

  @NonNull
  public final TextView biometricInformativeTitle;

  private ViewBiometricInformativeBinding(@NonNull View rootView,
      @NonNull ImageView biometricInformativeLogo, @NonNull TextView biometricInformativeMessage,
      @NonNull MaterialButton biometricInformativePrimaryButton,
      @NonNull Button biometricInformativeSecondaryButton,
      @NonNull TextView biometricInformativeTitle) {
    this.rootView = rootView;
    this.biometricInformativeLogo = biometricInformativeLogo;
    this.biometricInformativeMessage = biometricInformativeMessage;
    this.biometricInformativePrimaryButton = biometricInformativePrimaryButton;
    this.biometricInformativeSecondaryButton = biometricInformativeSecondaryButton;
    this.biometricInformativeTitle = biometricInformativeTitle;
  }

  @NonNull
  public static ViewBiometricInformativeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with an exception naming the argument, because bind needs a
    // container that holds the inflated views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it, so the same parent is searched
    // and later returned by getRoot.
    inflater.inflate(R.layout.view_biometric_informative, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBiometricInformativeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in alphabetical order of the id names, so the title is checked last; when
    // several children are absent, the exception reports whichever comes first in this order, for
    // example the logo before the title.
    missingId: {
      id = R.id.biometric_informative_logo;
      ImageView biometricInformativeLogo = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeLogo == null) {
        break missingId;
      }

      id = R.id.biometric_informative_message;
      TextView biometricInformativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeMessage == null) {
        break missingId;
      }

      id = R.id.biometric_informative_primary_button;
      MaterialButton biometricInformativePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativePrimaryButton == null) {
        break missingId;
      }

      id = R.id.biometric_informative_secondary_button;
      Button biometricInformativeSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeSecondaryButton == null) {
        break missingId;
      }

      id = R.id.biometric_informative_title;
      TextView biometricInformativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricInformativeTitle == null) {
        break missingId;
      }

      return new ViewBiometricInformativeBinding(rootView, biometricInformativeLogo,
          biometricInformativeMessage, biometricInformativePrimaryButton,
          biometricInformativeSecondaryButton, biometricInformativeTitle);
    }
    // The numeric id left from the failed lookup is turned into its resource name, so the message
    // identifies the child in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
