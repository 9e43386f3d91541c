/*
 * Login screen that asks for an email so the pod can be looked up from it. The fragment only
 * builds views and forwards taps to GatherPodFromEmailPresenter, which validates the email and
 * runs the lookup. The presenter then calls back through showError, showLoading and hideLoading,
 * or moves the flow to another screen.
 */
package com.torrotra.android.login.gatherpod.fromemail;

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
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.layout.BindableButton;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.ErrorEditText;

public class GatherPodFromEmailFragment extends BaseLoginFlowFragment<GatherPodFromEmailPresenter> implements IGatherPodFromEmailView
{
    /**
     * Assigned in onCreateView and read by the click handler and showError, so those must run only
     * after the view exists.
     */
    private ErrorEditText mEmailEditText;

    /**
     * Modal spinner driven by the presenter through showLoading and hideLoading while the lookup
     * runs.
     */
    private CircularLoadingModal mLoading;

    public static GatherPodFromEmailFragment createInstance()
    {
        return new GatherPodFromEmailFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_login_gather_pod_from_email, container, false);

        mEmailEditText = rootView.findViewById(R.id.gather_pod_email);
        mLoading = rootView.findViewById(R.id.loading);

        // A local variable despite the field-style prefix; it is only needed while wiring
        // listeners.
        BindableButton mNextButton = rootView.findViewById(R.id.next);
        mNextButton.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onClicked(@NonNull View v)
            {
                // The email is read at click time, so whatever is currently typed is what gets
                // validated.
                getPresenter().onNextClicked(mEmailEditText.getText().toString());
            }
        });
        // Ties the Next button to the email field's inner EditText rather than to the
        // ErrorEditText wrapper.
        mNextButton.bindToEditText(mEmailEditText.getEditText());

        // Start over ends the whole hosting activity instead of returning to a previous fragment.
        rootView.findViewById(R.id.start_over)
            .setOnClickListener(v -> finishActivity());

        // Taps on the sign-in title open the old-style login through the presenter, using the
        // counts passed here.
        ViewUtils.addTapListener(
            rootView.findViewById(R.id.sign_in_title),
            () -> getPresenter().onSignInTapped(), 1, 3);

        return rootView;
    }

    @Override
    public void showError(@StringRes int errorMsg)
    {
        // Shows the message on the email field itself rather than in a dialog.
        mEmailEditText.setError(errorMsg);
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
    public IPresenterFactory<GatherPodFromEmailPresenter> createPresenterFactory()
    {
        // Uses the no-argument constructor, because this screen starts with empty login data.
        return GatherPodFromEmailPresenter::new;
    }
}
