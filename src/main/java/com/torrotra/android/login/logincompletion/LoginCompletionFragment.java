/*
 * Hosts the login-completion screen, which shows the signed-in user's avatar and name while login
 * finishes. createInstance stores the SimpleLoginData in the fragment arguments, and
 * createPresenterFactory reads it back to build the LoginCompletionPresenter. The presenter then
 * calls showUserInfo once the contact is known, or showError on failure. Any button click in that
 * error dialog finishes the activity. This screen shows no loading indicator.
 */
package com.torrotra.android.login.logincompletion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration;

import org.apache.commons.lang.StringUtils;

public class LoginCompletionFragment extends BaseLoginFlowFragment<LoginCompletionPresenter> implements
        ILoginCompletionView, AlertDialogFragment.OnClickListener {

    /**
     * Key shared by createInstance, which writes the credentials, and createPresenterFactory,
     * which reads them.
     */
    private static final String ARG_LOGIN_CREDENTIALS = "ARG_LOGIN_CREDENTIALS";

    /**
     * Ties the error dialog to onClick, so only clicks in that dialog close the activity.
     */
    private static final String LOGIN_COMPLETION_ERROR_DIALOG_TAG = "LOGIN_COMPLETION_ERROR_DIALOG_TAG";

    private AvatarView mThumbnail;
    private TextView mName;

    /**
     * putSerializable requires SimpleLoginData to be Serializable; the bundle survives fragment
     * recreation, so the presenter can always be rebuilt from it.
     */
    public static LoginCompletionFragment createInstance(SimpleLoginData loginCredentials) {
        LoginCompletionFragment fragment = new LoginCompletionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOGIN_CREDENTIALS, loginCredentials);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_completion, container, false);
        // Cached for showUserInfo, which dereferences them and so must only run after
        // onCreateView.
        mThumbnail = view.findViewById(R.id.thumbnail);
        mName = view.findViewById(R.id.name);
        return view;
    }

    @Override
    public void showUserInfo(Contact currentUserContact) {
        mThumbnail.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(
                currentUserContact,
                AvatarConfiguration.AvatarSize.REGULAR));
        mName.setText(currentUserContact.getPrettyName());
    }

    @Override
    public void showError(@StringRes int messageRes) {
        DialogUtil.showAlertDialog(this, LOGIN_COMPLETION_ERROR_DIALOG_TAG, messageRes);
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which,
            @Nullable ParcelUtils.Persistent[] persistents) {
        // StringUtils.equals is null-safe. The button index is ignored, so every button of the
        // error dialog ends the activity.
        if (StringUtils.equals(tag, LOGIN_COMPLETION_ERROR_DIALOG_TAG)) {
            finishActivity();
        }
    }

    @Override
    public IPresenterFactory<LoginCompletionPresenter> createPresenterFactory() {
        // Relies on createInstance having set the arguments; a fragment built any other way has
        // none and this line throws.
        final SimpleLoginData loginCredentials = (SimpleLoginData) getArguments().getSerializable(ARG_LOGIN_CREDENTIALS);
        return () -> new LoginCompletionPresenter(loginCredentials);
    }

    /**
     * Left empty on purpose: completion progress is shown through the user info alone.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
