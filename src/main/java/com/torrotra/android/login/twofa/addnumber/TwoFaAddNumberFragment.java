/*
 * Add-number screen: collects a country code and a phone number, and on submit passes them to
 * TwoFaAddNumberPresenter, which it builds from its fragment arguments. It must be created through
 * createInstance, because createPresenterFactory reads the login data and registration flag from
 * the arguments that method sets. The presenter calls back through the view methods to show
 * toasts, dialogs and the loading overlay.
 */
package com.torrotra.android.login.twofa.addnumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.layout.CircularLoadingModal;

public class TwoFaAddNumberFragment extends BaseLoginFlowFragment<TwoFaAddNumberPresenter>
    implements ITwoFaAddNumberView {

    private static final String IS_REGISTRATION_ARG = "IS_REGISTRATION_ARG";

    private CircularLoadingModal mLoading;
    private EditText mCountryCode;
    private EditText mPhoneNumber;

    public static TwoFaAddNumberFragment createInstance(@NonNull SimpleLoginData loginData,
                                                        boolean isRegistration) {
        TwoFaAddNumberFragment fragment = new TwoFaAddNumberFragment();
        Bundle arguments = new Bundle();
        // This key must match the literal read in createPresenterFactory, and the login data has
        // to be Serializable to go into the bundle.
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
        View root = inflater.inflate(R.layout.fragment_login_twofa_add_number, container, false);

        mPhoneNumber = root.findViewById(R.id.twofa_add_phone_number);
        mCountryCode = root.findViewById(R.id.twofa_add_phone_country_code);
        mLoading = root.findViewById(R.id.loading);
        // Focus starts on the number field rather than the country code, because the code may be
        // left empty and the presenter then uses its default.
        mPhoneNumber.requestFocus();

        // Both fields are read at click time, so the presenter gets whatever text is there then,
        // including empty strings.
        root.findViewById(R.id.twofa_add_submit).setOnClickListener((v) -> getPresenter()
            .onSubmitClicked(mCountryCode.getText()
                                 .toString(), mPhoneNumber.getText()
                                 .toString()));

        return root;
    }

    @Override
    public void showError(int messageResId) {
        ToastUtils.showDefaultToast(requireContext(), messageResId);
    }

    @Override
    public void showErrorDialog(@StringRes int messageResId) {
        // Failures from the network step appear in this dialog, while input validation errors use
        // the toast in showError.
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
    public IPresenterFactory<TwoFaAddNumberPresenter> createPresenterFactory() {
        // getArguments() is used without a check, so a fragment created without createInstance
        // fails here. The factory captures these values once, so every presenter it builds shares
        // the same SimpleLoginData object.
        SimpleLoginData loginData =
            (SimpleLoginData) this.getArguments().getSerializable("ARG_LOGIN_CREDENTIALS");
        boolean isRegistration = this.getArguments().getBoolean(IS_REGISTRATION_ARG);

        return () -> new TwoFaAddNumberPresenter(loginData, isRegistration);
    }
}
