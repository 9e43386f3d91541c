/*
 * Binds the fragment_federation_contact_value_selection layout to typed fields. These are a
 * display-name text, two FederationContactValueSectionView instances (email and phone) and a
 * nested ViewBottomButtonBinding for the included bottom area. inflate inflates the layout and
 * passes its LinearLayout root to bind. bind looks up each child by id in a fixed order. At the
 * first absent child it stops with a NullPointerException that names that id's resource. The
 * private constructor sets every final field once, so callers either get a binding holding all
 * children or an exception.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;
import com.torrotra.modules.ui.federation.selection.FederationContactValueSectionView;

public final class FragmentFederationContactValueSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewBottomButtonBinding federationBottomLayout;

  @NonNull
  public final TextView federationContactValueSelectionDisplayName;

  /**
   * Email and phone sections share one view class and differ only by layout id, so callers choose
   * a section by field, not by type.
   */
  @NonNull
  public final FederationContactValueSectionView federationContactValueSelectionSectionEmail;

  @NonNull
  public final FederationContactValueSectionView federationContactValueSelectionSectionPhone;

  private FragmentFederationContactValueSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomButtonBinding federationBottomLayout,
      @NonNull TextView federationContactValueSelectionDisplayName,
      @NonNull FederationContactValueSectionView federationContactValueSelectionSectionEmail,
      @NonNull FederationContactValueSectionView federationContactValueSelectionSectionPhone) {
    this.rootView = rootView;
    this.federationBottomLayout = federationBottomLayout;
    this.federationContactValueSelectionDisplayName = federationContactValueSelectionDisplayName;
    this.federationContactValueSelectionSectionEmail = federationContactValueSelectionSectionEmail;
    this.federationContactValueSelectionSectionPhone = federationContactValueSelectionSectionPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFederationContactValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFederationContactValueSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView below is called on it
    // directly; the inflater itself never attaches.
    View root = inflater.inflate(R.layout.fragment_federation_contact_value_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFederationContactValueSelectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.federation_bottom_layout;
      View federationBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (federationBottomLayout == null) {
        break missingId;
      }
      // The nested layout is bound right after it is found, so its own lookups happen before the
      // display name and sections are checked.
      ViewBottomButtonBinding binding_federationBottomLayout = ViewBottomButtonBinding.bind(federationBottomLayout);

      id = R.id.federation_contact_value_selection_display_name;
      TextView federationContactValueSelectionDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (federationContactValueSelectionDisplayName == null) {
        break missingId;
      }

      // The lookup is typed by the assigned variable, so a view with this id but another class
      // fails with ClassCastException at the assignment rather than with the missing-view error.
      id = R.id.federation_contact_value_selection_section_email;
      FederationContactValueSectionView federationContactValueSelectionSectionEmail = ViewBindings.findChildViewById(rootView, id);
      if (federationContactValueSelectionSectionEmail == null) {
        break missingId;
      }

      id = R.id.federation_contact_value_selection_section_phone;
      FederationContactValueSectionView federationContactValueSelectionSectionPhone = ViewBindings.findChildViewById(rootView, id);
      if (federationContactValueSelectionSectionPhone == null) {
        break missingId;
      }

      return new FragmentFederationContactValueSelectionBinding((LinearLayout) rootView,
          binding_federationBottomLayout, federationContactValueSelectionDisplayName,
          federationContactValueSelectionSectionEmail, federationContactValueSelectionSectionPhone);
    }
    // id holds the last id tried; if only the phone section is missing, the message names
    // federation_contact_value_selection_section_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
