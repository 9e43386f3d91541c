/*
 * Binds the password-requirements widget: a check ImageView, title and description TextViews, and
 * six plain Views named as strength sections. Unlike the other bindings, the layout is inflated
 * straight into a required parent. That parent itself becomes the binding root, so getRoot returns
 * the container the caller passed in. bind resolves the nine ids in a fixed order and throws on
 * the first one absent.
 */
package com.torrotra.modules.ui.password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.password.R;

public final class ViewPasswordRequirementsBinding implements ViewBinding {
  /**
   * Typed as View because inflate binds the caller's parent here, whatever its class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView passwordRequirementsCheck;

  @NonNull
  public final TextView passwordRequirementsDescription;

  @NonNull
  public final TextView passwordRequirementsTitle;

  /**
   * These are six separate section fields rather than an array, so code that iterates them must
   * list all six. Adding a seventh needs a new id, field, constructor argument and lookup.
   */
  @NonNull
  public final View passwordStrengthSection1;

  @NonNull
  public final View passwordStrengthSection2;

  @NonNull
  public final View passwordStrengthSection3;

  @NonNull
  public final View passwordStrengthSection4;

  @NonNull
  public final View passwordStrengthSection5;

  @NonNull
  public final View passwordStrengthSection6;

  private ViewPasswordRequirementsBinding(@NonNull View rootView,
      @NonNull ImageView passwordRequirementsCheck,
      @NonNull TextView passwordRequirementsDescription,
      @NonNull TextView passwordRequirementsTitle, @NonNull View passwordStrengthSection1,
      @NonNull View passwordStrengthSection2, @NonNull View passwordStrengthSection3,
      @NonNull View passwordStrengthSection4, @NonNull View passwordStrengthSection5,
      @NonNull View passwordStrengthSection6) {
    this.rootView = rootView;
    this.passwordRequirementsCheck = passwordRequirementsCheck;
    this.passwordRequirementsDescription = passwordRequirementsDescription;
    this.passwordRequirementsTitle = passwordRequirementsTitle;
    this.passwordStrengthSection1 = passwordStrengthSection1;
    this.passwordStrengthSection2 = passwordStrengthSection2;
    this.passwordStrengthSection3 = passwordStrengthSection3;
    this.passwordStrengthSection4 = passwordStrengthSection4;
    this.passwordStrengthSection5 = passwordStrengthSection5;
    this.passwordStrengthSection6 = passwordStrengthSection6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check is what rejects null. It throws a
    // NullPointerException naming "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent, so there
    // is no detached form and no attachToParent flag here.
    inflater.inflate(R.layout.view_password_requirements, parent);
    // Binding parent rather than the inflate result means the lookups below search the whole
    // parent, including any views it held before.
    return bind(parent);
  }

  @NonNull
  public static ViewPasswordRequirementsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.password_requirements_check;
      ImageView passwordRequirementsCheck = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsCheck == null) {
        break missingId;
      }

      id = R.id.password_requirements_description;
      TextView passwordRequirementsDescription = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsDescription == null) {
        break missingId;
      }

      id = R.id.password_requirements_title;
      TextView passwordRequirementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementsTitle == null) {
        break missingId;
      }

      // The six strength sections are checked in numeric order, so if sections 3 and 5 are both
      // missing the error names password_strength_section_3.
      id = R.id.password_strength_section_1;
      View passwordStrengthSection1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection1 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_2;
      View passwordStrengthSection2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection2 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_3;
      View passwordStrengthSection3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection3 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_4;
      View passwordStrengthSection4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection4 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_5;
      View passwordStrengthSection5 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection5 == null) {
        break missingId;
      }

      id = R.id.password_strength_section_6;
      View passwordStrengthSection6 = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthSection6 == null) {
        break missingId;
      }

      // No cast here: rootView is stored as given, which is why any container type works as the
      // root.
      return new ViewPasswordRequirementsBinding(rootView, passwordRequirementsCheck,
          passwordRequirementsDescription, passwordRequirementsTitle, passwordStrengthSection1,
          passwordStrengthSection2, passwordStrengthSection3, passwordStrengthSection4,
          passwordStrengthSection5, passwordStrengthSection6);
    }
    // Only reached through a break. For example, a parent lacking password_requirements_title
    // yields a message ending in its package:id/password_requirements_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
