/*
 * Binds the fragment_login_twofa_add_number layout, a RelativeLayout root with a
 * CircularLoadingModal, two EditText fields, twofa_add_phone_country_code and
 * twofa_add_phone_number, and the twofa_add_submit Button. inflate creates the tree and hands it
 * to bind, and bind can also wrap a tree inflated elsewhere. bind checks loading, then the two
 * fields, then the submit button, and builds the binding only when all four exist; the first
 * absent id is reported in a NullPointerException.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;

public final class FragmentLoginTwofaAddNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final EditText twofaAddPhoneCountryCode;

  @NonNull
  public final EditText twofaAddPhoneNumber;

  @NonNull
  public final Button twofaAddSubmit;

  /**
   * Private so that bind, after checking every view, is the only place a binding is built.
   */
  private FragmentLoginTwofaAddNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularLoadingModal loading, @NonNull EditText twofaAddPhoneCountryCode,
      @NonNull EditText twofaAddPhoneNumber, @NonNull Button twofaAddSubmit) {
    this.rootView = rootView;
    this.loading = loading;
    this.twofaAddPhoneCountryCode = twofaAddPhoneCountryCode;
    this.twofaAddPhoneNumber = twofaAddPhoneNumber;
    this.twofaAddSubmit = twofaAddSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTwofaAddNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used for layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTwofaAddNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; with true it would return
    // the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_login_twofa_add_number, parent, false);
    // Requires parent to be non-null when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginTwofaAddNumberBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.twofa_add_phone_country_code;
      EditText twofaAddPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (twofaAddPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.twofa_add_phone_number;
      EditText twofaAddPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (twofaAddPhoneNumber == null) {
        break missingId;
      }

      id = R.id.twofa_add_submit;
      Button twofaAddSubmit = ViewBindings.findChildViewById(rootView, id);
      if (twofaAddSubmit == null) {
        break missingId;
      }

      return new FragmentLoginTwofaAddNumberBinding((RelativeLayout) rootView, loading,
          twofaAddPhoneCountryCode, twofaAddPhoneNumber, twofaAddSubmit);
    }
    // Names the first missing id, for example "com.torrotra.android:id/twofa_add_submit" when only
    // the submit button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
