/*
 * Renders the login form, with username, password and an optional pod field, and forwards button
 * clicks to the presenter. It also implements the view callbacks that mark field errors, fill the
 * error panel and toggle the loading modal. onCreateView reads the arguments set by
 * createInstance, and one flag from them both shows the pod field and sets the presenter's
 * old-style mode. The single mLoginData object is refreshed from the fields on each Next or reset
 * click and passed to the presenter as the same instance.
 */
package com.torrotra.android.login.traditionallogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;
import com.torrotra.android.views.layout.ErrorPanel;

import org.apache.commons.lang.StringUtils;

/***********************
 * View class for Login.
 ***********************/

public class TraditionalLoginFragment
    extends BaseLoginFlowFragment<TraditionalLoginPresenter>
    implements ITraditionalLoginView {
  /**
   * The credentials key is written as a string literal in both createInstance and onCreateView, so
   * the two must stay identical.
   */
  private static final String SHOW_POD_FIELD_ARG = "SHOW_POD_FIELD_ARG";

  /**
   * The view fields are assigned only in onCreateView, and the callbacks below dereference them
   * without checks.
   */
  @Nullable private CircularLoadingModal mLoading;
  @Nullable private ErrorPanel mErrorPanel;
  @Nullable private ErrorEditText mUsername;
  @Nullable private ErrorEditText mPassword;
  @Nullable private ErrorEditText mPod;
  private SimpleLoginData mLoginData;
  /**
   * Read from the SHOW_POD_FIELD_ARG argument and also passed to the presenter factory as its
   * old-style flag.
   */
  private boolean mShowPodFiled;

  public static TraditionalLoginFragment createInstance(@NonNull SimpleLoginData data, boolean showPodField) {
    TraditionalLoginFragment f = new TraditionalLoginFragment();
    Bundle b = new Bundle();
    // SimpleLoginData is stored as a Serializable and cast back on read, so it must stay
    // Serializable.
    b.putSerializable("ARG_LOGIN_CREDENTIALS", data);
    b.putBoolean(SHOW_POD_FIELD_ARG, showPodField);
    f.setArguments(b);
    return f;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    Bundle b = getArguments();
    if (b == null) {
      return null; // error, the fragment must be created with its arguments
    }
    mLoginData = (SimpleLoginData) b.getSerializable("ARG_LOGIN_CREDENTIALS");
    mShowPodFiled = b.getBoolean(SHOW_POD_FIELD_ARG);
    if (mLoginData == null) {
      return null; // error, you must have a SimpleLoginData instance populated with data
    }
    View view = inflater.inflate(R.layout.fragment_login_traditional_login, container, false);
    mLoading = (CircularLoadingModal) view.findViewById(R.id.loading);
    mErrorPanel = (ErrorPanel) view.findViewById(R.id.error_panel);
    // Start over simply finishes the host activity.
    view.findViewById(R.id.start_over).setOnClickListener(v -> finishActivity());
    View sso = view.findViewById(R.id.sso);
    // SSO passes the stored login data as is, without reading the typed fields first.
    sso.setOnClickListener(v -> getPresenter().onSSOButtonClicked(mLoginData));
    View resetPasswordBtn = view.findViewById(R.id.button_reset_password);
    // Reset password first copies the current field values into the login data, so the presenter
    // sees the pod that was entered.
    resetPasswordBtn.setOnClickListener(view1 -> getPresenter().onResetPasswordButtonClicked(getLoginDataFromInput()));

    BindableButton bind = (BindableButton) view.findViewById(R.id.next);
    bind.setOnClickListener(new SingleClickListener() {
      @Override
      public void onClicked(@NonNull View v) {
        // Each Next click rebuilds the login data from the fields, and the presenter then
        // validates it and starts login.
        getPresenter().onNextButtonClicked(getLoginDataFromInput());
      }
    });
    mPod = (ErrorEditText) view.findViewById(R.id.pod);
    mUsername = (ErrorEditText) view.findViewById(R.id.username);
    bind.bindToEditText(mUsername.getEditText());
    mPassword = (ErrorEditText) view.findViewById(R.id.password);
    bind.bindToEditText(mPassword.getEditText());
    // If the username, password and pod all arrive prefilled, the fields are filled and
    // bind.callOnClick fires Next at once, so login starts with no user input. If only the
    // username is set, it is filled and focus moves to the password field. For example, data
    // holding only a username never triggers the automatic click.
    if (StringUtils.isNotEmpty(mLoginData.getUsername()) &&
        StringUtils.isNotEmpty(mLoginData.getPassword()) &&
        StringUtils.isNotEmpty(mLoginData.getPod())) {
      mPod.setText(mLoginData.getPod());
      mUsername.setText(mLoginData.getUsername());
      mPassword.setText(mLoginData.getPassword());
      bind.callOnClick();
    } else if (StringUtils.isNotEmpty(mLoginData.getUsername())) {
      mUsername.setText(mLoginData.getUsername());
      mPassword.requestFocus();
    }
    // The SSO button is removed when the data has no SSO URL.
    if (StringUtils.isEmpty(mLoginData.getSSOUrl())) {
      sso.setVisibility(View.GONE);
    }

    // The pod field is bound to the Next button only when it is shown, so a hidden, empty pod
    // field plays no part in that binding.
    ViewUtils.setVisibility(mPod, mShowPodFiled);
    if (mShowPodFiled) {
      bind.bindToEditText(mPod.getEditText());
    }
    return view;
  }

  @Override
  public void launchLoginFlowView(@NonNull LoginFlowView view, @NonNull SimpleLoginData data) {
    // The password field is cleared before navigating away, so the typed password is not left on
    // screen.
    mPassword.setText("");
    super.launchLoginFlowView(view, data);
  }

  @Override
  public void showError(@StringRes int errorResId) {
    mErrorPanel.setMessage(getString(errorResId));
    mErrorPanel.show();
  }

  @Override
  public void showUsernameError(@StringRes int errorResId) {
    mUsername.setError(errorResId);
  }

  @Override
  public void showPasswordError(@StringRes int errorResId) {
    mPassword.setError(errorResId);
  }

  @Override
  public void showPodError(@StringRes int errorResId) {
    mPod.setError(errorResId);
  }

  @Override
  public void showLoading() {
    mLoading.show();
  }

  @Override
  public void hideLoading() {
    mLoading.hide();
  }

  private SimpleLoginData getLoginDataFromInput() {
    // Writes the field values into the shared mLoginData and returns that same instance. An empty
    // pod field keeps the pod already stored, for example a pod passed in the arguments while the
    // field is hidden.
    mLoginData.setUsername(mUsername.getText().toString());
    mLoginData.setPassword(mPassword.getText().toString());
    if (StringUtils.isNotEmpty(mPod.getText().toString())) {
      mLoginData.setPod(mPod.getText().toString());
    }
    return mLoginData;
  }

  @Override
  public IPresenterFactory<TraditionalLoginPresenter> createPresenterFactory() {
    // The presenter is built with the pod-field flag, which becomes its old-style login switch.
    return () -> new TraditionalLoginPresenter(mShowPodFiled);
  }
}
