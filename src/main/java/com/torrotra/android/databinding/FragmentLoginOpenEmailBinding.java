/*
 * Binds the layout shown once a login email has been sent. It has a button to open email, a resend
 * button, a text view for the address and a loading modal over a FrameLayout root. inflate builds
 * the layout and passes it to bind. bind finds all four children in a fixed order and throws with
 * the name of the first missing one. Otherwise it returns an instance whose final fields point
 * into that tree.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;

public final class FragmentLoginOpenEmailBinding implements ViewBinding {
  /**
   * The FrameLayout root, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final Button openEmail;

  @NonNull
  public final TextView openEmailAddress;

  @NonNull
  public final Button openEmailResend;

  /**
   * Private, so bind is the only way to create a binding and every field is non-null.
   */
  private FragmentLoginOpenEmailBinding(@NonNull FrameLayout rootView,
      @NonNull CircularLoadingModal loading, @NonNull Button openEmail,
      @NonNull TextView openEmailAddress, @NonNull Button openEmailResend) {
    this.rootView = rootView;
    this.loading = loading;
    this.openEmail = openEmail;
    this.openEmailAddress = openEmailAddress;
    this.openEmailResend = openEmailResend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOpenEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginOpenEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. Attaching is handled next, so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_login_open_email, parent, false);
    // parent must not be null when attaching, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginOpenEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order decides the report: with loading and open_email both absent, the exception names
      // loading.
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.open_email;
      // A view with this id that is not a Button fails with ClassCastException on this assignment.
      Button openEmail = ViewBindings.findChildViewById(rootView, id);
      if (openEmail == null) {
        break missingId;
      }

      id = R.id.open_email_address;
      TextView openEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (openEmailAddress == null) {
        break missingId;
      }

      id = R.id.open_email_resend;
      Button openEmailResend = ViewBindings.findChildViewById(rootView, id);
      if (openEmailResend == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentLoginOpenEmailBinding((FrameLayout) rootView, loading, openEmail,
          openEmailAddress, openEmailResend);
    }
    // Gives the missing id's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
