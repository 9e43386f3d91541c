/*
 * Hosts the login-start screen: a sign-in button, a logo shortcut, a loading modal and a status
 * banner. On first creation, though not on restore, it asks the presenter to choose how login
 * starts. For SSO it launches an activity for a result. onActivityResult sends successful results
 * to the presenter, either as SimpleLoginData for a traditional custom login or as SsoData for
 * SSO. Errors appear as an alert dialog.
 */
package com.torrotra.android.login.loginstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.LoginConstants;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.login.model.SsoData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.LoginLoadingBannerView;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.policy.EnableChromeCustomTabs;

import java.io.Serializable;

public class LoginStartFragment extends BaseLoginFlowFragment<LoginStartPresenter> implements ILoginStartView {

    private static final String LOGIN_START_ERROR_DIALOG_TAG = "LOGIN_COMPLETION_ERROR_DIALOG_TAG";

    /**
     * True only for a fragment created without saved state. It is cleared after the presenter is
     * told, so onViewFirstDisplayed fires at most once per instance.
     */
    private boolean mIsFirstDisplay;
    private CircularLoadingModal mLoading;
    private LoginLoadingBannerView mLoginLoadingBannerView;

    public static LoginStartFragment createInstance() {
        return new LoginStartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_start, container, false);
        // The button only forwards to the presenter, which starts the sign-in flow.
        view.findViewById(R.id.sign_in).setOnClickListener(
                v -> getPresenter().onSignInClicked());
        mLoginLoadingBannerView = view.findViewById(R.id.loading_banner_view);
        mLoading = view.findViewById(R.id.loading);
        return view;
    }

    @Override
    public void setupLogoShortcut(View view) {
        View logo = view.findViewById(R.id.logo);
        // The tap listener calls onLogoTapped, which opens the old-style login view.
        ViewUtils.addTapListener(logo, () -> getPresenter().onLogoTapped(), 2, 2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a fresh creation. After a restore, such as a rotation, the automatic
        // SSO launch is not repeated.
        if (savedInstanceState == null) {
            mIsFirstDisplay = true;
        }
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();
        // The check is needed because onPresenterAdded can run when the flag is already false.
        if (mIsFirstDisplay) {
            getPresenter().onViewFirstDisplayed();
            mIsFirstDisplay = false;
        }
    }

    @Override
    public void launchCustomSSO() {
        String ssoServerUrl = BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl();
        // Only null is checked here; the presenter has already required a non-empty URL before
        // calling. If it is null, the error is logged and the screen stays as it is.
        if (ssoServerUrl == null) {
            Log.e("SSO URL not configured in application policies.");
            return;
        }
        // The result comes back to onActivityResult under REQUEST_SSO_ACTIVITY.
        IntentUtils.startActivityForResultSafely(this,
                Router.createSsoLoginActivityIntent(requireContext(), ssoServerUrl),
                LoginConstants.ActivityCommunication.REQUEST_SSO_ACTIVITY);
    }

    @Override
    public void launchCustomSSOInChromeCustomTabs(@NonNull EnableChromeCustomTabs.Enabled enableChromeCustomTabs) {
        String ssoServerUrl = BaseApp.getCoreComponentFactory().getAppPolicy().ssoServerUrl();
        if (ssoServerUrl == null) {
            Log.e("SSO URL not configured in application policies.");
            return;
        }
        // Uses the same request code as the plain launch, so both SSO routes share one result
        // branch.
        IntentUtils.startActivityForResultSafely(this,
                Router.createSsoLoginChromeCustomTabsActivityIntent(
                        requireContext(),
                        enableChromeCustomTabs,
                        ssoServerUrl),
                LoginConstants.ActivityCommunication.REQUEST_SSO_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the login was successful...
        if (resultCode == Activity.RESULT_OK) {

            // Handle traditional custom login.
            if (requestCode == LoginConstants.ActivityCommunication.REQUEST_CUSTOM_LOGIN_ACTIVITY){
                // Only this request code can yield SimpleLoginData; other results must carry
                // SsoData.
                processCustomLoginResult(data);
            }

            // Handle full SSO API.
            else if (requestCode == LoginConstants.ActivityCommunication.REQUEST_SSO_ACTIVITY) {
                // The modal and the authenticating banner stay up until hideLoading, which hides
                // both.
                mLoading.show(false);
                mLoginLoadingBannerView.showAuthenticatingFollowing();
                processSSOResult(data);
            }
        }
    }

    /**
     * Process the result of the traditional custom login flow.
     */
    private void processCustomLoginResult(Intent data) {
        // The same key may carry either a Serializable SimpleLoginData or a Parcelable SsoData.
        Serializable extra = data.getSerializableExtra("extra.sso.data");

        if (extra instanceof SimpleLoginData) {
            final SimpleLoginData credentials = (SimpleLoginData) extra;
            getPresenter().onCustomLoginResult(credentials);
        } else {
            // Could be a custom SSO
            processSSOResult(data);
        }
    }

    private void processSSOResult(Intent data) {
        try {
            // A missing extra gives null. An extra of another Parcelable type fails the assignment
            // with ClassCastException. Both cases end in an IllegalArgumentException that leaves
            // onActivityResult.
            final SsoData ssoData = data.getParcelableExtra("extra.sso.data");
            if (ssoData == null) {
                throw new IllegalArgumentException("Custom Login Activity must return SSOData or SimpleLoginData object");
            }

            getPresenter().onCustomSSOResult(ssoData);
        } catch (ClassCastException e) {
            Log.e(e);
            throw new IllegalArgumentException("Custom Login Activity must return SSOData or SimpleLoginData object" +
                    " message: " + e.getMessage());
        }
    }

    @Override
    public void showLoading() {
        // Shows only the modal, while hideLoading also hides the banner shown on an SSO result.
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.hide();
        mLoginLoadingBannerView.hide();
    }

    @Override
    public void showError(@StringRes int messageRes) {
        DialogUtil.showAlertDialog(this, LOGIN_START_ERROR_DIALOG_TAG, messageRes);
    }

    @Override
    public IPresenterFactory<LoginStartPresenter> createPresenterFactory() {
        // Needs no arguments; every start decision comes from app policy.
        return LoginStartPresenter::new;
    }
}
