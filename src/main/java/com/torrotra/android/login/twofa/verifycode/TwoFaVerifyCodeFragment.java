/*
 * Verify-code screen: takes a code either from the on-screen cells or from an SMS listener and
 * hands both to the same presenter method, and also offers a resend button. The SMS receiver is
 * created with the view and registered only between onResume and onPause, so codes arrive through
 * on2FAReceived only while the screen is in the foreground. As with the add-number screen, the
 * fragment must be created through createInstance, since createPresenterFactory reads the login
 * data and registration flag from its arguments.
 */
package com.torrotra.android.login.twofa.verifycode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.broadcast.SMSBroadcastReceiver;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.twofa.VerificationView;

public class TwoFaVerifyCodeFragment extends BaseLoginFlowFragment<TwoFaVerifyCodePresenter>
    implements ITwoFaVerifyCodeView, SMSBroadcastReceiver.TwoFAListener {

    private static String IS_REGISTRATION_ARG = "IS_REGISTRATION_ARG";

    private CircularLoadingModal mLoading;
    /**
     * Group of cells that holds the typed code; its getCode supplies the value sent when the user
     * taps verify.
     */
    VerificationView mVerificationCodeCells;
    private SMSBroadcastReceiver mBroadcastReceiver;

    public static TwoFaVerifyCodeFragment createInstance(@NonNull SimpleLoginData loginData,
                                                         boolean isRegistration) {
        TwoFaVerifyCodeFragment fragment = new TwoFaVerifyCodeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("ARG_LOGIN_CREDENTIALS", loginData);
        arguments.putBoolean(IS_REGISTRATION_ARG, isRegistration);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_twofa_verify_code, container, false);

        mVerificationCodeCells = root.findViewById(R.id.twofa_verification_code);
        mLoading = root.findViewById(R.id.loading);

        // The code is passed on as the cells return it, and the length and digit checks happen in
        // the presenter.
        root.findViewById(R.id.twofa_verification_verify).setOnClickListener((v) -> getPresenter()
            .onTwoFaCodeAdded(mVerificationCodeCells.getCode()));

        root.findViewById(R.id.twofa_verification_resend)
            .setOnClickListener((v) -> getPresenter().onResendClicked());

        mVerificationCodeCells.focus();

        // Created here so that it exists before onResume registers it; the fragment itself is the
        // listener.
        mBroadcastReceiver = new SMSBroadcastReceiver();
        mBroadcastReceiver.setListener(this);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mBroadcastReceiver.registerReceiver(requireContext());
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so each resume and pause
        // cycle registers the receiver exactly once.
        mBroadcastReceiver.unregisterReceiver(requireContext());
        super.onPause();
    }

    @Override
    public void showError(int messageResId) {
        // Errors and plain messages share the same toast.
        showMessage(messageResId);
    }

    @Override
    public void showMessage(@StringRes int message) {
        ToastUtils.showDefaultToast(requireContext(), message);
    }

    @Override
    public void showErrorDialog(@StringRes int messageResId) {
        DialogUtil.showSimpleSecureAlertDialog(requireContext(), messageResId);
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
    public void on2FAReceived(String code) {
        // A code from SMS goes through the same validation and verify call as a typed one.
        getPresenter().onTwoFaCodeAdded(code);
    }

    @Override
    public IPresenterFactory<TwoFaVerifyCodePresenter> createPresenterFactory() {
        // The arguments must come from createInstance, and this key literal must match the one
        // used there.
        SimpleLoginData loginData =
            (SimpleLoginData) this.getArguments().getSerializable("ARG_LOGIN_CREDENTIALS");
        boolean isRegistration = this.getArguments().getBoolean(IS_REGISTRATION_ARG);

        return () -> new TwoFaVerifyCodePresenter(loginData, isRegistration);
    }
}
