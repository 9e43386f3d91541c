/*
 * Binds the contact info fragment layout: a LinearLayout root with an avatar image, name and
 * company texts, a divider, email and phone containers, and an add-contact button. inflate builds
 * the layout and passes its root to bind. bind looks up the seven children by id in a fixed order
 * and stores them in public final fields. If any of the seven ids is absent, bind throws and names
 * the first one missed.
 */
package com.torrotra.modules.ui.vcf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torrotra.modules.ui.vcf.R;

public final class FragmentVcfContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddContact;

  /**
   * The binding adds no children to this container; it holds only what the layout file declares,
   * and callers add anything else.
   */
  @NonNull
  public final LinearLayout containerEmails;

  @NonNull
  public final LinearLayout containerPhones;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvFullName;

  private FragmentVcfContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddContact, @NonNull LinearLayout containerEmails,
      @NonNull LinearLayout containerPhones, @NonNull View divider, @NonNull ImageView ivAvatar,
      @NonNull TextView tvCompany, @NonNull TextView tvFullName) {
    this.rootView = rootView;
    this.btnAddContact = btnAddContact;
    this.containerEmails = containerEmails;
    this.containerPhones = containerPhones;
    this.divider = divider;
    this.ivAvatar = ivAvatar;
    this.tvCompany = tvCompany;
    this.tvFullName = tvFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVcfContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVcfContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root layout params from parent. When
    // attachToParent is true, addView follows, so the view is attached exactly once.
    View root = inflater.inflate(R.layout.fragment_vcf_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVcfContactInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported.
    int id;
    // Lookups run in field order. For example, if tvCompany is missing, the first five lookups
    // succeed, id is left at R.id.tvCompany, and the thrown message names it.
    missingId: {
      id = R.id.btnAddContact;
      MaterialButton btnAddContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContact == null) {
        break missingId;
      }

      id = R.id.containerEmails;
      LinearLayout containerEmails = ViewBindings.findChildViewById(rootView, id);
      if (containerEmails == null) {
        break missingId;
      }

      id = R.id.containerPhones;
      LinearLayout containerPhones = ViewBindings.findChildViewById(rootView, id);
      if (containerPhones == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException rather than the
      // missing-view error.
      return new FragmentVcfContactInfoBinding((LinearLayout) rootView, btnAddContact,
          containerEmails, containerPhones, divider, ivAvatar, tvCompany, tvFullName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
