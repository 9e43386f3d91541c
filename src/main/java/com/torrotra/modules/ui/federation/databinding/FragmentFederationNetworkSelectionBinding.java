/*
 * Binds the fragment_federation_network_selection layout, whose root is a ScrollView, to a title
 * text and a LinearLayout list container. inflate inflates the layout and passes the root to bind.
 * bind finds both children by id and builds the binding, or throws a NullPointerException naming
 * the first absent id.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class FragmentFederationNetworkSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout federationNetworkSelectionList;

  @NonNull
  public final TextView federationNetworkSelectionTitle;

  private FragmentFederationNetworkSelectionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout federationNetworkSelectionList,
      @NonNull TextView federationNetworkSelectionTitle) {
    this.rootView = rootView;
    this.federationNetworkSelectionList = federationNetworkSelectionList;
    this.federationNetworkSelectionTitle = federationNetworkSelectionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFederationNetworkSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFederationNetworkSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_federation_network_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFederationNetworkSelectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The list is checked before the title, so if both are absent the error names
      // federation_network_selection_list.
      id = R.id.federation_network_selection_list;
      LinearLayout federationNetworkSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (federationNetworkSelectionList == null) {
        break missingId;
      }

      id = R.id.federation_network_selection_title;
      TextView federationNetworkSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (federationNetworkSelectionTitle == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is cast to ScrollView; a layout with a different
      // root type throws ClassCastException.
      return new FragmentFederationNetworkSelectionBinding((ScrollView) rootView,
          federationNetworkSelectionList, federationNetworkSelectionTitle);
    }
    // id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
