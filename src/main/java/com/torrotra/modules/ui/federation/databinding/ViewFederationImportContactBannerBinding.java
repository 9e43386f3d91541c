/*
 * Binds the view_federation_import_contact_banner layout, whose root is a ConstraintLayout holding
 * an arrow ImageView, a bulb ImageView and a title TextView. The inflate overloads build the tree,
 * optionally add it to a parent, and pass it to bind. bind casts the root first, then looks up the
 * three children in order and throws naming the first one absent. The root is exposed twice, as
 * rootView and as federationImportBannerLayout.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class ViewFederationImportContactBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout federationImportBannerLayout;

  @NonNull
  public final ImageView viewFederationImportContactArrow;

  @NonNull
  public final ImageView viewFederationImportContactBulb;

  @NonNull
  public final TextView viewFederationImportContactTitle;

  private ViewFederationImportContactBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout federationImportBannerLayout,
      @NonNull ImageView viewFederationImportContactArrow,
      @NonNull ImageView viewFederationImportContactBulb,
      @NonNull TextView viewFederationImportContactTitle) {
    this.rootView = rootView;
    this.federationImportBannerLayout = federationImportBannerLayout;
    this.viewFederationImportContactArrow = viewFederationImportContactArrow;
    this.viewFederationImportContactBulb = viewFederationImportContactBulb;
    this.viewFederationImportContactTitle = viewFederationImportContactTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFederationImportContactBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the banner is returned unattached, and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFederationImportContactBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets parent's layout params apply to the root
    // without adding the root yet.
    View root = inflater.inflate(R.layout.view_federation_import_contact_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFederationImportContactBannerBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here, before any child is checked.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The order is arrow, bulb, title. The banner layout itself needs no lookup because it is the
    // root.
    missingId: {
      id = R.id.view_federation_import_contact_arrow;
      ImageView viewFederationImportContactArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewFederationImportContactArrow == null) {
        break missingId;
      }

      id = R.id.view_federation_import_contact_bulb;
      ImageView viewFederationImportContactBulb = ViewBindings.findChildViewById(rootView, id);
      if (viewFederationImportContactBulb == null) {
        break missingId;
      }

      id = R.id.view_federation_import_contact_title;
      TextView viewFederationImportContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewFederationImportContactTitle == null) {
        break missingId;
      }

      return new ViewFederationImportContactBannerBinding((ConstraintLayout) rootView, rootView_,
          viewFederationImportContactArrow, viewFederationImportContactBulb,
          viewFederationImportContactTitle);
    }
    // Example: a missing bulb leaves id at R.id.view_federation_import_contact_bulb, so the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
