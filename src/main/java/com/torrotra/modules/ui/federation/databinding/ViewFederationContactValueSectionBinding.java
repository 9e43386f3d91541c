/*
 * Binds the view_federation_contact_value_section layout: a section title TextView and a
 * LinearLayout list. inflate adds the layout content to the given parent and binds over it, so
 * getRoot returns that parent. bind requires both children and throws naming the first absent ID.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class ViewFederationContactValueSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The list container is a LinearLayout found under the root; this binding only refers to it and
   * adds nothing to it.
   */
  @NonNull
  public final LinearLayout federationContactValueSelectionList;

  @NonNull
  public final TextView federationContactValueSelectionSectionTitle;

  private ViewFederationContactValueSectionBinding(@NonNull View rootView,
      @NonNull LinearLayout federationContactValueSelectionList,
      @NonNull TextView federationContactValueSelectionSectionTitle) {
    this.rootView = rootView;
    this.federationContactValueSelectionList = federationContactValueSelectionList;
    this.federationContactValueSelectionSectionTitle = federationContactValueSelectionSectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFederationContactValueSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the content has to be attached to parent
    // for the lookups to find it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_federation_contact_value_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFederationContactValueSectionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The list is looked up before the title, so when both are absent the exception names the
    // list's ID.
    missingId: {
      id = R.id.federation_contact_value_selection_list;
      LinearLayout federationContactValueSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (federationContactValueSelectionList == null) {
        break missingId;
      }

      id = R.id.federation_contact_value_selection_section_title;
      TextView federationContactValueSelectionSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (federationContactValueSelectionSectionTitle == null) {
        break missingId;
      }

      return new ViewFederationContactValueSectionBinding(rootView,
          federationContactValueSelectionList, federationContactValueSelectionSectionTitle);
    }
    // Reached only through break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
