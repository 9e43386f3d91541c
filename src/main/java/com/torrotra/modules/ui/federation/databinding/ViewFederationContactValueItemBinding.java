/*
 * Binds the view_federation_contact_value_item layout: a value TextView, its label TextView and a
 * RadioButton. inflate adds the layout content into the given parent and binds over that parent,
 * so getRoot returns parent. bind finds the three children in order and throws naming the first
 * absent ID.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class ViewFederationContactValueItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView federationContactValue;

  @NonNull
  public final TextView federationContactValueLabel;

  @NonNull
  public final RadioButton federationRadioSelection;

  private ViewFederationContactValueItemBinding(@NonNull View rootView,
      @NonNull TextView federationContactValue, @NonNull TextView federationContactValueLabel,
      @NonNull RadioButton federationRadioSelection) {
    this.rootView = rootView;
    this.federationContactValue = federationContactValue;
    this.federationContactValueLabel = federationContactValueLabel;
    this.federationRadioSelection = federationRadioSelection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFederationContactValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null, since the content is attached to it and the lookups search under it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attachment happens inside this call, so callers must not add getRoot(), which is parent, to
    // parent again.
    inflater.inflate(R.layout.view_federation_contact_value_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFederationContactValueItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The order is value, label, radio button. For example, if only the radio button is missing,
    // the first two lookups succeed and id ends at R.id.federation_radio_selection.
    missingId: {
      id = R.id.federation_contact_value;
      TextView federationContactValue = ViewBindings.findChildViewById(rootView, id);
      if (federationContactValue == null) {
        break missingId;
      }

      id = R.id.federation_contact_value_label;
      TextView federationContactValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (federationContactValueLabel == null) {
        break missingId;
      }

      id = R.id.federation_radio_selection;
      RadioButton federationRadioSelection = ViewBindings.findChildViewById(rootView, id);
      if (federationRadioSelection == null) {
        break missingId;
      }

      // The root is stored as a plain View, so no cast can fail here, unlike the bindings above
      // that have a typed root.
      return new ViewFederationContactValueItemBinding(rootView, federationContactValue,
          federationContactValueLabel, federationRadioSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
