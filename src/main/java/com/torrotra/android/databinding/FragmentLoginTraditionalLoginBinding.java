/*
 * Gives typed access to the fragment_login_traditional_login layout, whose RelativeLayout root
 * holds three ErrorEditText fields, a Button, two BindableButtons, an ErrorPanel, a
 * CircularLoadingModal, two TextViews and an included header. The inflate overloads create the
 * tree and pass it to bind, which looks up eleven child ids one after another and wraps the header
 * view in its own HeaderLoginBinding before continuing. Any id not found stops the lookups and
 * throws a NullPointerException naming it; otherwise the private constructor stores every
 * reference once in final fields.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.torrotra.android.views.layout.ErrorPanel;

public final class FragmentLoginTraditionalLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonResetPassword;

  @NonNull
  public final ErrorPanel errorPanel;

  /**
   * Holds a HeaderLoginBinding made by bind from the view with id header, rather than that view
   * itself.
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
  public final ErrorEditText password;

  @NonNull
  public final ErrorEditText pod;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final BindableButton sso;

  @NonNull
  public final ErrorEditText username;

  private FragmentLoginTraditionalLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonResetPassword, @NonNull ErrorPanel errorPanel,
      @NonNull HeaderLoginBinding header, @NonNull CircularLoadingModal loading,
      @NonNull TextView loginVersionText, @NonNull BindableButton next,
      @NonNull ErrorEditText password, @NonNull ErrorEditText pod, @NonNull TextView signInTitle,
      @NonNull BindableButton sso, @NonNull ErrorEditText username) {
    this.rootView = rootView;
    this.buttonResetPassword = buttonResetPassword;
    this.errorPanel = errorPanel;
    this.header = header;
    this.loading = loading;
    this.loginVersionText = loginVersionText;
    this.next = next;
    this.password = password;
    this.pod = pod;
    this.signInTitle = signInTitle;
    this.sso = sso;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTraditionalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTraditionalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the layout's root, not the parent; the parent, if
    // any, only sets the root's layout parameters until addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_login_traditional_login, parent, false);
    // Setting attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the field order, from button_reset_password to username, and decides
   * which id is named when several are missing: with both password and username gone, the message
   * names password.
   */
  @NonNull
  public static FragmentLoginTraditionalLoginBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_reset_password;
      Button buttonResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetPassword == null) {
        break missingId;
      }

      id = R.id.error_panel;
      ErrorPanel errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is fetched as a plain View because its typed access comes from the nested
      // binding built next.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If HeaderLoginBinding.bind throws, that exception reaches the caller directly, since it
      // lies outside the missing-id path, and the lookups after header are never made.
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

      id = R.id.password;
      ErrorEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pod;
      ErrorEditText pod = ViewBindings.findChildViewById(rootView, id);
      if (pod == null) {
        break missingId;
      }

      id = R.id.sign_in_title;
      TextView signInTitle = ViewBindings.findChildViewById(rootView, id);
      if (signInTitle == null) {
        break missingId;
      }

      id = R.id.sso;
      BindableButton sso = ViewBindings.findChildViewById(rootView, id);
      if (sso == null) {
        break missingId;
      }

      id = R.id.username;
      ErrorEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and the arguments must follow
      // the constructor's parameter order, since several share a type such as ErrorEditText or
      // BindableButton and a swap would still compile.
      return new FragmentLoginTraditionalLoginBinding((RelativeLayout) rootView, buttonResetPassword,
          errorPanel, binding_header, loading, loginVersionText, next, password, pod, signInTitle,
          sso, username);
    }
    // The name has the form "package:type/entry", for example "com.torrotra.android:id/pod" when
    // only pod is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
