/*
 * Binds the view_federation_contact_summary_item layout's title and subtitle TextViews. inflate
 * places the layout content into the required parent and binds over that parent, so the binding's
 * root is the parent. bind checks the subtitle first, then the title, and throws naming the first
 * missing ID.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class ViewFederationContactSummaryItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView federationContactSummaryItemSubtitle;

  @NonNull
  public final TextView federationContactSummaryItemTitle;

  private ViewFederationContactSummaryItemBinding(@NonNull View rootView,
      @NonNull TextView federationContactSummaryItemSubtitle,
      @NonNull TextView federationContactSummaryItemTitle) {
    this.rootView = rootView;
    this.federationContactSummaryItemSubtitle = federationContactSummaryItemSubtitle;
    this.federationContactSummaryItemTitle = federationContactSummaryItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFederationContactSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front because the content is attached to parent and both lookups search
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_federation_contact_summary_item, parent);
    // getRoot on the result therefore returns parent itself.
    return bind(parent);
  }

  @NonNull
  public static ViewFederationContactSummaryItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The subtitle is checked before the title, so a layout missing both reports the subtitle's
    // ID.
    missingId: {
      id = R.id.federation_contact_summary_item_subtitle;
      TextView federationContactSummaryItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (federationContactSummaryItemSubtitle == null) {
        break missingId;
      }

      id = R.id.federation_contact_summary_item_title;
      TextView federationContactSummaryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (federationContactSummaryItemTitle == null) {
        break missingId;
      }

      return new ViewFederationContactSummaryItemBinding(rootView, federationContactSummaryItemSubtitle,
          federationContactSummaryItemTitle);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
