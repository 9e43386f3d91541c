/*
 * Gives every login-step fragment shared behaviour: turning a LoginFlowView into the matching
 * activity launch, finishing a login, and decorating the screen with a version label and a hidden
 * logo shortcut. The presenter drives it through IBaseLoginFlowView. It calls launchLoginFlowView
 * for each next step and completeLogin once the flow reports completion. onViewCreated wires the
 * optional version text and logo after the base view setup, and a logo gesture goes back through
 * the presenter to launchShowLogActivity.
 */
package com.torrotra.android.login.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.BuildConfig;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.login.UpgradeAppActivity;
import com.torrotra.android.login.emailverification.openemail.OpenEmailActivity;
import com.torrotra.android.login.forgotpassword.ForgotPasswordWebViewActivity;
import com.torrotra.android.login.gatherpod.fromemail.GatherPodFromEmailActivity;
import com.torrotra.android.login.gatherpod.frominput.GatherPodFromInputActivity;
import com.torrotra.android.login.logincompletion.LoginCompletionActivity;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.sso.SSOLauncherActivity;
import com.torrotra.android.login.traditionallogin.TraditionalLoginActivity;
import com.torrotra.android.login.twofa.addnumber.TwoFaAddNumberActivity;
import com.torrotra.android.login.twofa.verifycode.TwoFaVerifyCodeActivity;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.modules.biometric.authentication.Biometric;

public abstract class BaseLoginFlowFragment<T extends BaseLoginFlowPresenter> extends BaseFragment<T> implements IBaseLoginFlowView {

  /**
   * Each LoginFlowView picks an activity and its flag. TRADITIONAL_LOGIN and OLD_STYLE_LOGIN share
   * TraditionalLoginActivity with false and true, and the two-factor screens pass false for login
   * and true for registration. FORGOT_PASSWORD passes only the username. Any value without a case
   * here, such as LOGIN_COMPLETE, leaves intent null, so nothing starts.
   */
  @Override
  public void launchLoginFlowView(@NonNull LoginFlowView loginFlowView, @NonNull SimpleLoginData loginData) {
    Intent intent = null;
    switch (loginFlowView) {
      case GATHER_POD_EMAIL:
        intent = GatherPodFromEmailActivity.createIntent(requireContext());
        break;
      case GATHER_POD_INPUT:
        intent = GatherPodFromInputActivity.createIntent(requireContext(), loginData);
        break;
      case SSO_LOGIN:
        intent = SSOLauncherActivity.createIntent(requireContext(), loginData);
        break;
      case TRADITIONAL_LOGIN:
        intent = TraditionalLoginActivity.createIntent(requireContext(), loginData, false);
        break;
      case OLD_STYLE_LOGIN:
        intent = TraditionalLoginActivity.createIntent(requireContext(), loginData, true);
        break;
      case FORGOT_PASSWORD:
        intent = ForgotPasswordWebViewActivity.getIntent(requireContext(), loginData.getUsername());
        break;
      case TWO_FA_ADD_NUMBER_LOGIN:
        intent = TwoFaAddNumberActivity.createIntent(requireContext(), loginData, false);
        break;
      case TWO_FA_VERIFY_CODE_LOGIN:
        intent = TwoFaVerifyCodeActivity.createIntent(requireContext(), loginData, false);
        break;
      case OPEN_EMAIL:
        intent = OpenEmailActivity.createIntent(requireContext(), loginData);
        break;
      case TWO_FA_ADD_NUMBER_REGISTRATION:
        intent = TwoFaAddNumberActivity.createIntent(requireContext(), loginData, true);
        break;
      case TWO_FA_VERIFY_CODE_REGISTRATION:
        intent = TwoFaVerifyCodeActivity.createIntent(requireContext(), loginData, true);
        break;
      case LOGIN_COMPLETION:
        intent = LoginCompletionActivity.createIntent(requireContext(), loginData);
        break;
      case UPDATE_NEEDED:
        intent = UpgradeAppActivity.createIntent(requireContext());
        break;
    }

    if (intent != null) {
      IntentUtils.startActivitySafely(this, intent);
      // Passing 0 for both animations replaces the default transition, so login steps switch
      // without animation.
      requireActivity().overridePendingTransition(0, 0);
    }
  }

  /**
   * Final so every login screen finishes the same way, in this order: notify Biometric of the
   * sign-in with the pod entitlement provider, run the logged-in callbacks, then open the
   * logged-in activity.
   */
  @Override
  public final void completeLogin() {
    Biometric
            .INSTANCE
            .onSignIn(
                    ((BaseApp) BaseApp.getContext())
                            .getDependenciesContainer()
                            .getEntitlementProviderDependencies()
                            .getPodEntitlementProvider());
    BaseApp.runOnLoggedInCallbacks();
    Router.startLoggedInActivity(requireContext());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupVersionText(view);
    setupLogoShortcut(view);
  }

  /**
   * Builds the label from the release-and-app version name, but compares the library version
   * against the plain app version name, ignoring case. For example, app version 2.1 with library
   * 2.1 shows only the version, while library 2.2 appends the lib part.
   */
  public void setupVersionText(View view) {
    TextView txtVersion = view.findViewById(R.id.login_version_text);
    // Some views have no version text view
    if (txtVersion != null) {
      String relAppVersion = BaseApp.getCoreComponentFactory().getSymphonyReleaseAndAppVersionName();
      String appVersion = BaseApp.getCoreComponentFactory().getAppVersionName();
      String versionStr = getResources().getString(R.string.str_act_login_version_colon, relAppVersion);
      if (!BuildConfig.LIBRARY_VERSION_NAME.equalsIgnoreCase(appVersion)) {
        versionStr += " " + getResources().getString(R.string.str_act_login_lib_colon, BuildConfig.LIBRARY_VERSION_NAME);
      }
      txtVersion.setText(versionStr);
    }
  }

  /**
   * Both a long press and the tap listener call the presenter's onLogoTapped, which asks this view
   * to open the log screen. Layouts without a logo view get no shortcut.
   */
  public void setupLogoShortcut(View view) {
    final View logoView = view.findViewById(R.id.logo);
    if (logoView != null) {
      logoView.setOnLongClickListener(v -> {
        this.getPresenter().onLogoTapped();
        // Returning false leaves the long click unconsumed, so other handling of the event still
        // runs.
        return false;
      });
      ViewUtils.addTapListener(
              logoView,
              () -> this.getPresenter().onLogoTapped(),
              1,
              3
      );
    }
  }

  /**
   * Reached only through the presenter's onLogoTapped.
   */
  @Override
  public void launchShowLogActivity() {
    Router.startLogActivity(requireActivity());
  }
}
