/*
 * Binds the login screen that collects an email address. That screen has an input field, a next
 * button, a loading modal, title and version text, and an included login header. bind finds each
 * required child by id in a fixed order. The included header is wrapped in its own
 * HeaderLoginBinding, so its inner views are reached through the header field. Any missing id
 * stops bind with an exception that names it. inflate only builds the layout and passes the root
 * to bind.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;

public final class FragmentLoginGatherPodFromEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorEditText gatherPodEmail;

  /**
   * A nested binding rather than a view; reach its children through this object.
   */
  @NonNull
  public final HeaderLoginBinding header;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final TextView loginVersionText;

  @NonNull
  public final BindableButton next;

  @NonNull
  public final TextView signInTitle;

  /**
   * Private, so instances exist only after bind has resolved every view and the header binding.
   */
  private FragmentLoginGatherPodFromEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorEditText gatherPodEmail, @NonNull HeaderLoginBinding header,
      @NonNull CircularLoadingModal loading, @NonNull TextView loginVersionText,
      @NonNull BindableButton next, @NonNull TextView signInTitle) {
    this.rootView = rootView;
    this.gatherPodEmail = gatherPodEmail;
    this.header = header;
    this.loading = loading;
    this.loginVersionText = loginVersionText;
    this.next = next;
    this.signInTitle = signInTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginGatherPodFromEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginGatherPodFromEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is what gets bound. Parent layout params still
    // apply, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.fragment_login_gather_pod_from_email, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginGatherPodFromEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gather_pod_email;
      ErrorEditText gatherPodEmail = ViewBindings.findChildViewById(rootView, id);
      if (gatherPodEmail == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because it is the root of an included layout. Its typed binding
      // is built from it on the next line.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Anything the header's own bind throws surfaces before
      // loading, next or the titles are checked.
      HeaderLoginBinding binding_header = HeaderLoginBinding.bind(header);

      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login_version_text;
      TextView loginVersionText = ViewBindings.findChildViewById(rootView, id);
      if (loginVersionText == null) {
        break missingId;
      }

      id = R.id.next;
      BindableButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      // The header field gets the nested binding, not the raw view found above. The cast requires
      // a RelativeLayout root.
      return new FragmentLoginGatherPodFromEmailBinding((RelativeLayout) rootView, gatherPodEmail,
          binding_header, loading, loginVersionText, next, signInTitle);
    }
    // Reports the first missing id by its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
