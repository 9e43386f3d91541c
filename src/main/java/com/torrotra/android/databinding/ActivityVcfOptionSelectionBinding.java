/*
 * Binds the activity_vcf_option_selection layout. Its ConstraintLayout root holds an action bar
 * with status banner, two ShareFileSelectionView choices, a continue button and a text view. bind
 * checks the five IDs in order: actionBar, addContact, btnContinue, shareContact, tvShareOrAdd. It
 * returns a binding only when all are present, and the first missing one ends the lookup with a
 * NullPointerException naming it. inflate builds the tree and calls bind.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.selection.ShareFileSelectionView;
import com.torrotra.modules.ui.core.databinding.ViewActionBarWithStatusBannerBinding;

public final class ActivityVcfOptionSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included action bar. It is built from the view with ID actionBar by a
   * binding class from the ui core module.
   */
  @NonNull
  public final ViewActionBarWithStatusBannerBinding actionBar;

  @NonNull
  public final ShareFileSelectionView addContact;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ShareFileSelectionView shareContact;

  @NonNull
  public final TextView tvShareOrAdd;

  private ActivityVcfOptionSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewActionBarWithStatusBannerBinding actionBar,
      @NonNull ShareFileSelectionView addContact, @NonNull Button btnContinue,
      @NonNull ShareFileSelectionView shareContact, @NonNull TextView tvShareOrAdd) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.addContact = addContact;
    this.btnContinue = btnContinue;
    this.shareContact = shareContact;
    this.tvShareOrAdd = tvShareOrAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcfOptionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcfOptionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's ConstraintLayout root, which
    // bind casts. Attaching happens afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_vcf_option_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcfOptionSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The actionBar view is wrapped at once, so its nested binding is built before the other
      // four IDs are checked.
      ViewActionBarWithStatusBannerBinding binding_actionBar = ViewActionBarWithStatusBannerBinding.bind(actionBar);

      id = R.id.addContact;
      ShareFileSelectionView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.shareContact;
      ShareFileSelectionView shareContact = ViewBindings.findChildViewById(rootView, id);
      if (shareContact == null) {
        break missingId;
      }

      id = R.id.tvShareOrAdd;
      TextView tvShareOrAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvShareOrAdd == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind was given a view that is not a
      // ConstraintLayout.
      return new ActivityVcfOptionSelectionBinding((ConstraintLayout) rootView, binding_actionBar,
          addContact, btnContinue, shareContact, tvShareOrAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
