/*
 * Inflates or binds the rsc_util_profanity_alert layout, exposing two ImageViews (alert and close
 * icons), header and subheader TextViews, and the RelativeLayout wrapper. inflate creates the tree
 * detached, optionally adds it to the parent, and hands it to bind. bind checks the four children
 * in the order alert_icon, close_icon, header, subheader, stops at the first absent one and throws
 * with its resource name. Otherwise it returns a binding whose root and wrapper are the same view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilProfanityAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final RelativeLayout wrapper;

  private RscUtilProfanityAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView alertIcon, @NonNull ImageView closeIcon, @NonNull TextView header,
      @NonNull TextView subheader, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.closeIcon = closeIcon;
    this.header = header;
    this.subheader = subheader;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilProfanityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilProfanityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's RelativeLayout. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.rsc_util_profanity_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilProfanityAlertBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error message below reports the right view. For
    // example, if header is absent, id is R.id.header when the block exits.
    int id;
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      // wrapper needs no lookup because it is the root; a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout wrapper = (RelativeLayout) rootView;

      return new RscUtilProfanityAlertBinding((RelativeLayout) rootView, alertIcon, closeIcon,
          header, subheader, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
