/*
 * Binds the view_federation_contact_summary layout to five fields: a name TextView and four
 * FederationContactSummaryItemView rows. inflate adds the layout's content directly into the given
 * parent and then binds over that parent, so getRoot returns the caller's parent rather than a new
 * view. bind looks up the five children in a fixed order and throws on the first one that is
 * absent.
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
import com.torrotra.modules.ui.federation.confirmation.FederationContactSummaryItemView;

public final class ViewFederationContactSummaryBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FederationContactSummaryItemView federationContactSummaryCompany;

  @NonNull
  public final FederationContactSummaryItemView federationContactSummaryEmail;

  @NonNull
  public final TextView federationContactSummaryName;

  @NonNull
  public final FederationContactSummaryItemView federationContactSummaryNetwork;

  @NonNull
  public final FederationContactSummaryItemView federationContactSummaryPhoneNumber;

  private ViewFederationContactSummaryBinding(@NonNull View rootView,
      @NonNull FederationContactSummaryItemView federationContactSummaryCompany,
      @NonNull FederationContactSummaryItemView federationContactSummaryEmail,
      @NonNull TextView federationContactSummaryName,
      @NonNull FederationContactSummaryItemView federationContactSummaryNetwork,
      @NonNull FederationContactSummaryItemView federationContactSummaryPhoneNumber) {
    this.rootView = rootView;
    this.federationContactSummaryCompany = federationContactSummaryCompany;
    this.federationContactSummaryEmail = federationContactSummaryEmail;
    this.federationContactSummaryName = federationContactSummaryName;
    this.federationContactSummaryNetwork = federationContactSummaryNetwork;
    this.federationContactSummaryPhoneNumber = federationContactSummaryPhoneNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFederationContactSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the two-argument LayoutInflater.inflate attaches the inflated
    // content to it and the lookups run under it. The explicit check fails early with "parent" as
    // the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not used; the new views are reached through parent instead.
    inflater.inflate(R.layout.view_federation_contact_summary, parent);
    // The lookups search all of parent, so if parent already holds views with these IDs, the ones
    // found first are bound.
    return bind(parent);
  }

  @NonNull
  public static ViewFederationContactSummaryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookup order is company, email, name, network, phone number. The first lookup that returns
    // null ends the block, and its ID is the one reported.
    missingId: {
      id = R.id.federation_contact_summary_company;
      FederationContactSummaryItemView federationContactSummaryCompany = ViewBindings.findChildViewById(rootView, id);
      if (federationContactSummaryCompany == null) {
        break missingId;
      }

      id = R.id.federation_contact_summary_email;
      FederationContactSummaryItemView federationContactSummaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (federationContactSummaryEmail == null) {
        break missingId;
      }

      id = R.id.federation_contact_summary_name;
      TextView federationContactSummaryName = ViewBindings.findChildViewById(rootView, id);
      if (federationContactSummaryName == null) {
        break missingId;
      }

      id = R.id.federation_contact_summary_network;
      FederationContactSummaryItemView federationContactSummaryNetwork = ViewBindings.findChildViewById(rootView, id);
      if (federationContactSummaryNetwork == null) {
        break missingId;
      }

      id = R.id.federation_contact_summary_phone_number;
      FederationContactSummaryItemView federationContactSummaryPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (federationContactSummaryPhoneNumber == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root here.
      return new ViewFederationContactSummaryBinding(rootView, federationContactSummaryCompany,
          federationContactSummaryEmail, federationContactSummaryName,
          federationContactSummaryNetwork, federationContactSummaryPhoneNumber);
    }
    // Example: a layout lacking only the network row passes the first three checks and leaves id
    // at R.id.federation_contact_summary_network, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
