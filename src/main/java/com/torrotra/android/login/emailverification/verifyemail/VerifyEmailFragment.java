/*
 * Hosts email verification opened from a link. createInstance turns the link's query into
 * arguments: the token and a shortened pod name. createPresenterFactory hands these to the
 * presenter, which verifies at once. On success the next login step opens and this activity
 * finishes; on failure the login start screen opens.
 */
package com.torrotra.android.login.emailverification.verifyemail;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.logging.Log;

public class VerifyEmailFragment
    extends BaseLoginFlowFragment<VerifyEmailPresenter> implements IVerifyEmailView {

  /**
   * Bundle keys for the token and pod. POD is also the name of the query parameter that is read.
   */
  private static final String TOKEN = "token";
  private static final String POD = "pod";

  @NonNull
  public static VerifyEmailFragment createInstance(@Nullable Uri uri) {
    VerifyEmailFragment fragment = new VerifyEmailFragment();
    fragment.setArguments(getArgs(uri));
    return fragment;
  }

  @NonNull
  private static Bundle getArgs(@Nullable Uri uri) {
    Bundle args = new Bundle();
    if (uri != null) {
      // The token comes from the "evt" query parameter but is stored under TOKEN; a missing
      // parameter stores null.
      String token = uri.getQueryParameter("evt");
      args.putString(TOKEN, token);

      String podDomain = uri.getQueryParameter(POD);

      Log.d("Email verification pod: '%s'", podDomain);

      // Keeps only the text before the first dot, for example "eu1.host.net" becomes "eu1". With
      // no dot, or a dot at index 0, the whole value is kept. A null or empty value stores no pod
      // at all.
      if (podDomain != null && !podDomain.isEmpty()) {
        int index = podDomain.indexOf('.');
        String pod = index > 0 ? podDomain.substring(0, index) : podDomain;
        args.putString(POD, pod);
      }
    }

    return args;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_login_verify_email, container, false);
  }

  /**
   * Left empty: this screen shows no errors or loading state, and a failure is handled by
   * launchLoginStartView instead.
   */
  @Override
  public void showError(int message) {
  }

  @Override
  public void launchLoginFlowView(@NonNull LoginFlowView loginFlowView, @NonNull SimpleLoginData loginData) {
    super.launchLoginFlowView(loginFlowView, loginData);
    // Runs after the next login screen has been launched, so the verification activity closes and
    // does not stay behind it.
    finishActivity();
  }

  @Override
  public void launchLoginStartView() {
    Router.startLoginActivity(getContext());
  }

  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }

  @Override
  @Nullable
  public IPresenterFactory<VerifyEmailPresenter> createPresenterFactory() {
    // createInstance always sets the arguments. Keys that were never stored come back as null, so
    // the presenter may receive a null token or pod.
    Bundle args = getArguments();
    String token = args.getString(TOKEN);
    String pod = args.getString(POD);

    return () -> new VerifyEmailPresenter(token, pod);
  }
}
