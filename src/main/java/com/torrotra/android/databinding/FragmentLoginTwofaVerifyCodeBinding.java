/*
 * Exposes typed views of the fragment_login_twofa_verify_code layout: a CircularLoadingModal, a
 * VerificationView and two Buttons, twofa_verification_resend and twofa_verification_verify,
 * inside a RelativeLayout root. The static inflate methods create the tree and delegate to bind,
 * which checks the four ids in that order and returns a binding only when all of them are present.
 * A missing id sends control out of the labeled block to the NullPointerException at the end, so
 * callers never receive a binding with a null field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.twofa.VerificationView;

public final class FragmentLoginTwofaVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final VerificationView twofaVerificationCode;

  @NonNull
  public final Button twofaVerificationResend;

  @NonNull
  public final Button twofaVerificationVerify;

  private FragmentLoginTwofaVerifyCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularLoadingModal loading, @NonNull VerificationView twofaVerificationCode,
      @NonNull Button twofaVerificationResend, @NonNull Button twofaVerificationVerify) {
    this.rootView = rootView;
    this.loading = loading;
    this.twofaVerificationCode = twofaVerificationCode;
    this.twofaVerificationResend = twofaVerificationResend;
    this.twofaVerificationVerify = twofaVerificationVerify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTwofaVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTwofaVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets it shape the root's layout parameters while inflate
    // still returns the layout root that bind must receive.
    View root = inflater.inflate(R.layout.fragment_login_twofa_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; the root must be a RelativeLayout, as the
   * constructor call casts it.
   */
  @NonNull
  public static FragmentLoginTwofaVerifyCodeBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.twofa_verification_code;
      VerificationView twofaVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (twofaVerificationCode == null) {
        break missingId;
      }

      id = R.id.twofa_verification_resend;
      Button twofaVerificationResend = ViewBindings.findChildViewById(rootView, id);
      if (twofaVerificationResend == null) {
        break missingId;
      }

      id = R.id.twofa_verification_verify;
      Button twofaVerificationVerify = ViewBindings.findChildViewById(rootView, id);
      if (twofaVerificationVerify == null) {
        break missingId;
      }

      // Resend and verify are both Buttons, so only this argument order keeps each field on the
      // view its id names.
      return new FragmentLoginTwofaVerifyCodeBinding((RelativeLayout) rootView, loading,
          twofaVerificationCode, twofaVerificationResend, twofaVerificationVerify);
    }
    // Names the first missing id in lookup order, for example
    // "com.torrotra.android:id/twofa_verification_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
