/*
 * Binds the fragment_federation_confirmation layout to typed fields: a title, an explanation text,
 * a FederationContactSummaryView and a nested ViewBottomButtonBinding for the included bottom
 * area. inflate inflates the layout and passes its LinearLayout root to bind. bind resolves each
 * child by id in a fixed order and stops at the first one that is absent. In that case it throws a
 * NullPointerException carrying that view's resource name. Every field is final and set once by
 * the private constructor, so an instance holds all four children or is not created at all.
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
import com.torrotra.modules.ui.federation.confirmation.FederationContactSummaryView;

public final class FragmentFederationConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding rather than a view, so the children of the included bottom layout are reached
   * through this nested object instead of through the root.
   */
  @NonNull
  public final ViewBottomButtonBinding federationBottomLayout;

  @NonNull
  public final TextView federationConfirmationExplanation;

  @NonNull
  public final FederationContactSummaryView federationConfirmationSummary;

  @NonNull
  public final TextView federationConfirmationTitle;

  private FragmentFederationConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull ViewBottomButtonBinding federationBottomLayout,
      @NonNull TextView federationConfirmationExplanation,
      @NonNull FederationContactSummaryView federationConfirmationSummary,
      @NonNull TextView federationConfirmationTitle) {
    this.rootView = rootView;
    this.federationBottomLayout = federationBottomLayout;
    this.federationConfirmationExplanation = federationConfirmationExplanation;
    this.federationConfirmationSummary = federationConfirmationSummary;
    this.federationConfirmationTitle = federationConfirmationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFederationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFederationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to produce layout params here; attaching is done by addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_federation_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFederationConfirmationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.federation_bottom_layout;
      View federationBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (federationBottomLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, so its own lookups run before the
      // explanation, summary and title are checked.
      ViewBottomButtonBinding binding_federationBottomLayout = ViewBottomButtonBinding.bind(federationBottomLayout);

      id = R.id.federation_confirmation_explanation;
      TextView federationConfirmationExplanation = ViewBindings.findChildViewById(rootView, id);
      if (federationConfirmationExplanation == null) {
        break missingId;
      }

      id = R.id.federation_confirmation_summary;
      FederationContactSummaryView federationConfirmationSummary = ViewBindings.findChildViewById(rootView, id);
      if (federationConfirmationSummary == null) {
        break missingId;
      }

      id = R.id.federation_confirmation_title;
      TextView federationConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (federationConfirmationTitle == null) {
        break missingId;
      }

      return new FragmentFederationConfirmationBinding((LinearLayout) rootView,
          binding_federationBottomLayout, federationConfirmationExplanation,
          federationConfirmationSummary, federationConfirmationTitle);
    }
    // id still holds the last id tried, which is the missing one; for example, without the summary
    // view the message names federation_confirmation_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
