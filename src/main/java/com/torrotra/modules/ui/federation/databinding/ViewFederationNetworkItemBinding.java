/*
 * Binds the view_federation_network_item layout's single title TextView. inflate adds the layout
 * content into the required parent and binds over that parent, so getRoot returns the parent and
 * federationNetworkTitle is the first view found under it with that ID.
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

public final class ViewFederationNetworkItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView federationNetworkTitle;

  private ViewFederationNetworkItemBinding(@NonNull View rootView,
      @NonNull TextView federationNetworkTitle) {
    this.rootView = rootView;
    this.federationNetworkTitle = federationNetworkTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFederationNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the content is attached to it and the lookup searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_federation_network_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFederationNetworkItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // With one required view, the error path can only ever report federation_network_title.
    missingId: {
      id = R.id.federation_network_title;
      TextView federationNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (federationNetworkTitle == null) {
        break missingId;
      }

      // The root is stored as given, without a cast, so any View passed to bind is accepted.
      return new ViewFederationNetworkItemBinding(rootView, federationNetworkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
