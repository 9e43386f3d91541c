/*
 * Binds the dial pad screen's root ConstraintLayout to its compliance text, country name, dial pad
 * view, own-number text and phone number input. The inflate overloads create the layout
 * unattached, optionally add it to a parent, and pass it to bind. bind looks up the five children
 * in alphabetical order of their ids and throws on the first one missing.
 */
package com.torrotra.modules.ui.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.call.R;
import com.torrotra.modules.ui.call.view.DialPadView;

/**
 * The type Fragment dialpad binding.
 */
public final class FragmentDialpadBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView complianceText;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final DialPadView dialPad;

  @NonNull
  public final TextView myNumber;

  @NonNull
  public final EditText phoneNumberEdt;

  private FragmentDialpadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView complianceText, @NonNull TextView countryName,
      @NonNull DialPadView dialPad, @NonNull TextView myNumber, @NonNull EditText phoneNumberEdt) {
    this.rootView = rootView;
    this.complianceText = complianceText;
    this.countryName = countryName;
    this.dialPad = dialPad;
    this.myNumber = myNumber;
    this.phoneNumberEdt = phoneNumberEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while leaving the
    // adding to attachToParent; the one-argument overload passes null and false, which gives a
    // detached view.
    View root = inflater.inflate(R.layout.fragment_dialpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialpadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup updates id first, so a break leaves it naming the missing child; for a layout
    // that lacks only my_number, the three earlier lookups succeed and the exception names
    // my_number.
    missingId: {
      id = R.id.compliance_text;
      TextView complianceText = ViewBindings.findChildViewById(rootView, id);
      if (complianceText == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.dial_pad;
      DialPadView dialPad = ViewBindings.findChildViewById(rootView, id);
      if (dialPad == null) {
        break missingId;
      }

      id = R.id.my_number;
      TextView myNumber = ViewBindings.findChildViewById(rootView, id);
      if (myNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_edt;
      EditText phoneNumberEdt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdt == null) {
        break missingId;
      }

      // Casting rootView requires the bound view to be a ConstraintLayout; any other root type
      // ends in a ClassCastException.
      return new FragmentDialpadBinding((ConstraintLayout) rootView, complianceText,
          countryName, dialPad, myNumber, phoneNumberEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
