/*
 * Shows the "check your email" screen reached after sign-up. The login data travels as a
 * serialized fragment argument. onCreateView uses it to show the address and wires the two buttons
 * to the presenter. createPresenterFactory reads the same argument to build the presenter. The
 * presenter calls back into showError, showLoading, hideLoading and startExternalEmailView.
 */
package com.torrotra.android.login.emailverification.openemail;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;

public class OpenEmailFragment extends BaseFragment<OpenEmailPresenter>
    implements IOpenEmailView {

  /**
   * Bundle key under which createInstance stores the login data and both onCreateView and
   * createPresenterFactory read it back.
   */
  private static final String ARG_LOGIN_CREDENTIALS = "ARG_LOGIN_CREDENTIALS";

  private CircularLoadingModal mLoading;

  @NonNull
  public static OpenEmailFragment createInstance(@NonNull SimpleLoginData loginData) {
    OpenEmailFragment fragment = new OpenEmailFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_LOGIN_CREDENTIALS, loginData);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_login_open_email, container, false);

    mLoading = view.findViewById(R.id.loading);

    // Resends the verification email
    Button openEmailResend = view.findViewById(R.id.open_email_resend);
    openEmailResend.setOnClickListener(v -> getPresenter().onResendEmailClicked());

    // Opens an external email client
    Button openEmailClick = view.findViewById(R.id.open_email);
    openEmailClick.setOnClickListener(v -> getPresenter().onOpenEmailClick());

    // Shows the email the instructions were sent to
    Bundle bundle = requireArguments();
    // Null if the key is missing; the address text is then left as the layout defines it.
    SimpleLoginData loginData = (SimpleLoginData) bundle.getSerializable(ARG_LOGIN_CREDENTIALS);

    if (loginData != null) {
      // The username is put into a string resource with format arguments, and the result is parsed
      // as HTML so markup in the resource can style the text.
      Spanned bodyText = Html.fromHtml(getString(R.string.str_open_email_check_your_email_for_instructions, loginData.getUsername()));

      TextView emailAddress = view.findViewById(R.id.open_email_address);
      emailAddress.setText(bodyText);
    }

    return view;
  }

  @Override
  public void showError(@StringRes int id) {
    // Shows a short toast for any string resource. The presenter uses it for failures and also for
    // the resent-email confirmation.
    ToastUtils.showToast(requireContext(), getString(id), Toast.LENGTH_SHORT);
  }

  @Override
  public void showLoading() {
    mLoading.show();
  }

  @Override
  public void hideLoading() {
    mLoading.hide();
  }

  @Override
  public boolean startExternalEmailView() {
    // Returns whatever Router reports; the presenter shows an install-or-enable message when this
    // is false.
    return Router.startExternalEmailClient(this);
  }

  @Override
  public IPresenterFactory<OpenEmailPresenter> createPresenterFactory() {
    // Reads the same argument as onCreateView, so the presenter works on the login data shown on
    // screen.
    Bundle bundle = requireArguments();
    SimpleLoginData loginData = (SimpleLoginData) bundle.getSerializable(ARG_LOGIN_CREDENTIALS);

    return () -> new OpenEmailPresenter(loginData);
  }
}
