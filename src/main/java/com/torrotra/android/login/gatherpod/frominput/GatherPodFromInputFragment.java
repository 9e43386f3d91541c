/*
 * Manual pod-entry screen, reached with login credentials packed into its arguments. The fragment
 * forwards the typed pod to GatherPodFromInputPresenter, which validates it and asks for a
 * confirmation dialog. Confirming in that dialog calls back into the presenter's setupForPod.
 * Credentials move from createInstance through the arguments Bundle to createPresenterFactory,
 * which hands them to the presenter.
 */
package com.torrotra.android.login.gatherpod.frominput;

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
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.PodUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

public class GatherPodFromInputFragment extends BaseLoginFlowFragment<GatherPodFromInputPresenter> implements IGatherPodFromInputView
{
    /**
     * Package-private and assigned in onCreateView; showError and the click handler rely on them
     * being set.
     */
    ErrorEditText mPodEditText;
    CircularLoadingModal mLoading;

    /**
     * Credentials must be Serializable to fit in the Bundle. The key used here must match the one
     * read in createPresenterFactory.
     */
    public static GatherPodFromInputFragment createInstance(SimpleLoginData credentials)
    {
        GatherPodFromInputFragment fragment = new GatherPodFromInputFragment();

        Bundle args = new Bundle();
        args.putSerializable("ARG_LOGIN_CREDENTIALS", credentials);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_login_gather_pod_from_input, container, false);

        mPodEditText = rootView.findViewById(R.id.gather_pod_podname);
        mLoading = rootView.findViewById(R.id.loading);

        BindableButton mNextButton = rootView.findViewById(R.id.next);
        // Unlike the email screen, the button is bound to the field before its click listener is
        // set.
        mNextButton.bindToEditText(mPodEditText.getEditText());
        mNextButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onClicked(@NonNull View v)
            {
                // The pod text is read when clicked and validated by the presenter, not here.
                getPresenter().onNextClicked(mPodEditText.getText().toString());
            }
        });

        rootView.findViewById(R.id.start_over)
            .setOnClickListener(v -> finishActivity());

        ViewUtils.addTapListener(
            rootView.findViewById(R.id.sign_in_title),
            () -> getPresenter().onSignInTapped(), 1, 3);

        return rootView;
    }

    @Override
    public void showConfirmationDialog(@NonNull String pod)
    {
        // Shows the expanded path from PodUtils.getFullPodPath so the user confirms the full
        // address. OK passes the raw pod as typed to setupForPod, and Cancel simply dismisses with
        // no callback.
        new SecureAlertDialogBuilder(requireContext())
            .setMessage(String.format(
                getString(R.string.str_act_login_pod_confirmation),
                PodUtils.getFullPodPath(pod)))
            .setPositiveButton(android.R.string.ok, (dialog, which) -> getPresenter().setupForPod(pod))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    @Override
    public void showError(@StringRes int messageRes)
    {
        mPodEditText.setError(messageRes);
    }

    @Override
    public void showLoading()
    {
        mLoading.show();
    }

    @Override
    public void hideLoading()
    {
        mLoading.hide();
    }

    @Override
    public IPresenterFactory<GatherPodFromInputPresenter> createPresenterFactory()
    {
        // Assumes the fragment was built with createInstance; any other construction leaves
        // getArguments without this entry.
        final SimpleLoginData credentials = (SimpleLoginData) getArguments().getSerializable("ARG_LOGIN_CREDENTIALS");
        return () -> new GatherPodFromInputPresenter(credentials);
    }
}
