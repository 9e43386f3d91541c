/*
 * Binds the other-contact-details section of the result screen: an explanation TextView and a
 * FederationContactSummaryView in a LinearLayout root. bind looks up both ids under the root and
 * stops at the first one missing. ViewResultBinding calls bind on its other_contact_details child.
 * The inflate overloads create view_result_other_contact_details and bind the result.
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

public final class ViewResultOtherContactDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView federationResultExplanation;

  @NonNull
  public final FederationContactSummaryView federationResultSummary;

  private ViewResultOtherContactDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView federationResultExplanation,
      @NonNull FederationContactSummaryView federationResultSummary) {
    this.rootView = rootView;
    this.federationResultExplanation = federationResultExplanation;
    this.federationResultSummary = federationResultSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultOtherContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultOtherContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the new root is what gets bound. When attachToParent is true the
    // caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.view_result_other_contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultOtherContactDetailsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.federation_result_explanation;
      TextView federationResultExplanation = ViewBindings.findChildViewById(rootView, id);
      if (federationResultExplanation == null) {
        break missingId;
      }

      id = R.id.federation_result_summary;
      // The lookup is typed to FederationContactSummaryView, so the view under this id must be
      // that class. A view of another class fails with ClassCastException at this assignment
      // rather than the NullPointerException below.
      FederationContactSummaryView federationResultSummary = ViewBindings.findChildViewById(rootView, id);
      if (federationResultSummary == null) {
        break missingId;
      }

      return new ViewResultOtherContactDetailsBinding((LinearLayout) rootView,
          federationResultExplanation, federationResultSummary);
    }
    // id holds whichever of the two lookups failed, for example federation_result_summary when
    // only the explanation exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
