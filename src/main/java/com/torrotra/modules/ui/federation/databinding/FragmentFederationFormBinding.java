/*
 * Binds the fragment_federation_form layout to typed fields. These cover a CountryCodePicker, text
 * input layouts with their edit fields for first name, last name, email, phone and company, a
 * ScrollView, a Space, and two nested bindings: the import banner and the bottom button area.
 * inflate inflates the layout and hands its LinearLayout root to bind. bind resolves every child
 * by id and binds each included layout as soon as it is found. When any child is absent it throws
 * a NullPointerException naming that resource. The private constructor stores all fifteen children
 * as final fields, so callers get every view or none.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.torrotra.modules.ui.federation.R;

public final class FragmentFederationFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final ViewBottomButtonBinding federationBottomLayout;

  /**
   * Each TextInputLayout here is paired with an edit field declared next to it. bind looks up both
   * views separately by their own ids rather than reaching one through the other.
   */
  @NonNull
  public final TextInputLayout federationFormCompany;

  /**
   * Unlike the other input fields, company uses an auto-complete view, so it is typed as
   * MaterialAutoCompleteTextView rather than TextInputEditText.
   */
  @NonNull
  public final MaterialAutoCompleteTextView federationFormCompanyEditText;

  @NonNull
  public final TextInputLayout federationFormEmail;

  @NonNull
  public final TextInputEditText federationFormEmailEditText;

  @NonNull
  public final TextInputLayout federationFormFirstName;

  @NonNull
  public final TextInputEditText federationFormFirstNameEditText;

  /**
   * Despite its name, this field holds a nested binding of the import banner's included layout,
   * not a single button view.
   */
  @NonNull
  public final ViewFederationImportContactBannerBinding federationFormImportButton;

  @NonNull
  public final Space federationFormImportButtonSpace;

  @NonNull
  public final TextInputLayout federationFormLastName;

  @NonNull
  public final TextInputEditText federationFormLastNameEditText;

  @NonNull
  public final TextInputLayout federationFormPhoneNumber;

  @NonNull
  public final TextInputEditText federationFormPhoneNumberEditText;

  /**
   * The scroll view is a child of the LinearLayout root, not the root itself, so it is looked up
   * by id like the other children.
   */
  @NonNull
  public final ScrollView federationFormScrollView;

  private FragmentFederationFormBinding(@NonNull LinearLayout rootView,
      @NonNull CountryCodePicker countryCodePicker,
      @NonNull ViewBottomButtonBinding federationBottomLayout,
      @NonNull TextInputLayout federationFormCompany,
      @NonNull MaterialAutoCompleteTextView federationFormCompanyEditText,
      @NonNull TextInputLayout federationFormEmail,
      @NonNull TextInputEditText federationFormEmailEditText,
      @NonNull TextInputLayout federationFormFirstName,
      @NonNull TextInputEditText federationFormFirstNameEditText,
      @NonNull ViewFederationImportContactBannerBinding federationFormImportButton,
      @NonNull Space federationFormImportButtonSpace,
      @NonNull TextInputLayout federationFormLastName,
      @NonNull TextInputEditText federationFormLastNameEditText,
      @NonNull TextInputLayout federationFormPhoneNumber,
      @NonNull TextInputEditText federationFormPhoneNumberEditText,
      @NonNull ScrollView federationFormScrollView) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.federationBottomLayout = federationBottomLayout;
    this.federationFormCompany = federationFormCompany;
    this.federationFormCompanyEditText = federationFormCompanyEditText;
    this.federationFormEmail = federationFormEmail;
    this.federationFormEmailEditText = federationFormEmailEditText;
    this.federationFormFirstName = federationFormFirstName;
    this.federationFormFirstNameEditText = federationFormFirstNameEditText;
    this.federationFormImportButton = federationFormImportButton;
    this.federationFormImportButtonSpace = federationFormImportButtonSpace;
    this.federationFormLastName = federationFormLastName;
    this.federationFormLastNameEditText = federationFormLastNameEditText;
    this.federationFormPhoneNumber = federationFormPhoneNumber;
    this.federationFormPhoneNumberEditText = federationFormPhoneNumberEditText;
    this.federationFormScrollView = federationFormScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFederationFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFederationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it; addView
    // then attaches, and throws a NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_federation_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFederationFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the id names, so when several views are absent
      // the error names the first alphabetically; for example, country_code_picker is reported
      // before federation_form_email.
      id = R.id.country_code_picker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.federation_bottom_layout;
      View federationBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (federationBottomLayout == null) {
        break missingId;
      }
      // Binding the included bottom layout here runs its own lookups before the company and later
      // fields are searched.
      ViewBottomButtonBinding binding_federationBottomLayout = ViewBottomButtonBinding.bind(federationBottomLayout);

      id = R.id.federation_form_company;
      TextInputLayout federationFormCompany = ViewBindings.findChildViewById(rootView, id);
      if (federationFormCompany == null) {
        break missingId;
      }

      id = R.id.federation_form_company_edit_text;
      MaterialAutoCompleteTextView federationFormCompanyEditText = ViewBindings.findChildViewById(rootView, id);
      if (federationFormCompanyEditText == null) {
        break missingId;
      }

      id = R.id.federation_form_email;
      TextInputLayout federationFormEmail = ViewBindings.findChildViewById(rootView, id);
      if (federationFormEmail == null) {
        break missingId;
      }

      id = R.id.federation_form_email_edit_text;
      TextInputEditText federationFormEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (federationFormEmailEditText == null) {
        break missingId;
      }

      id = R.id.federation_form_first_name;
      TextInputLayout federationFormFirstName = ViewBindings.findChildViewById(rootView, id);
      if (federationFormFirstName == null) {
        break missingId;
      }

      id = R.id.federation_form_first_name_edit_text;
      TextInputEditText federationFormFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (federationFormFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.federation_form_import_button;
      View federationFormImportButton = ViewBindings.findChildViewById(rootView, id);
      if (federationFormImportButton == null) {
        break missingId;
      }
      // The banner's included layout is bound immediately, so its children are resolved before the
      // import button space and the fields after it.
      ViewFederationImportContactBannerBinding binding_federationFormImportButton = ViewFederationImportContactBannerBinding.bind(federationFormImportButton);

      id = R.id.federation_form_import_button_space;
      Space federationFormImportButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (federationFormImportButtonSpace == null) {
        break missingId;
      }

      id = R.id.federation_form_last_name;
      TextInputLayout federationFormLastName = ViewBindings.findChildViewById(rootView, id);
      if (federationFormLastName == null) {
        break missingId;
      }

      id = R.id.federation_form_last_name_edit_text;
      TextInputEditText federationFormLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (federationFormLastNameEditText == null) {
        break missingId;
      }

      id = R.id.federation_form_phone_number;
      TextInputLayout federationFormPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (federationFormPhoneNumber == null) {
        break missingId;
      }

      id = R.id.federation_form_phone_number_edit_text;
      TextInputEditText federationFormPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (federationFormPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.federation_form_scroll_view;
      ScrollView federationFormScrollView = ViewBindings.findChildViewById(rootView, id);
      if (federationFormScrollView == null) {
        break missingId;
      }

      // Several arguments share a type (five TextInputLayout and four TextInputEditText), so the
      // compiler would not catch a swap. The order must match the constructor's parameter order
      // exactly, or fields would silently point at the wrong views.
      return new FragmentFederationFormBinding((LinearLayout) rootView, countryCodePicker,
          binding_federationBottomLayout, federationFormCompany, federationFormCompanyEditText,
          federationFormEmail, federationFormEmailEditText, federationFormFirstName,
          federationFormFirstNameEditText, binding_federationFormImportButton,
          federationFormImportButtonSpace, federationFormLastName, federationFormLastNameEditText,
          federationFormPhoneNumber, federationFormPhoneNumberEditText, federationFormScrollView);
    }
    // id is the last id assigned before the break; if only the scroll view is missing, the message
    // names federation_form_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
