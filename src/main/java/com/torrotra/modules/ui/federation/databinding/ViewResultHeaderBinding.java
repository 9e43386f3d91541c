/*
 * Binds the header section of the result screen: an icon ImageView plus subtitle and title
 * TextViews inside a LinearLayout root. bind checks the three ids in the order icon, subtitle,
 * title and builds the binding only when all are present. The inflate overloads just create the
 * view_result_header tree and route it through bind. ViewResultBinding reaches the same bind for
 * its header child.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class ViewResultHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView federationResultIcon;

  @NonNull
  public final TextView federationResultSubtitle;

  @NonNull
  public final TextView federationResultTitle;

  private ViewResultHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView federationResultIcon, @NonNull TextView federationResultSubtitle,
      @NonNull TextView federationResultTitle) {
    this.rootView = rootView;
    this.federationResultIcon = federationResultIcon;
    this.federationResultSubtitle = federationResultSubtitle;
    this.federationResultTitle = federationResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned because attachToRoot is false, so parent only
    // lends layout params. attachToParent true needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Order matters only for reporting: if both icon and title are absent, the error names
      // federation_result_icon because it is checked first.
      id = R.id.federation_result_icon;
      ImageView federationResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (federationResultIcon == null) {
        break missingId;
      }

      id = R.id.federation_result_subtitle;
      TextView federationResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (federationResultSubtitle == null) {
        break missingId;
      }

      id = R.id.federation_result_title;
      TextView federationResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (federationResultTitle == null) {
        break missingId;
      }

      return new ViewResultHeaderBinding((LinearLayout) rootView, federationResultIcon,
          federationResultSubtitle, federationResultTitle);
    }
    // Only reached through a break, with id set to the first missing lookup. getResourceName turns
    // it into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
