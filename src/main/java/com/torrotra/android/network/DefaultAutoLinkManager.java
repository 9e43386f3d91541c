/*
 * Decides what happens when email or phone links are tapped. When policy disables opening email
 * addresses, onEmailClick shows an alert and returns true; otherwise it returns false.
 * onPhoneNumberClick returns false.
 */
package com.torrotra.android.network;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.framework.IAutoLinkManager;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

public class DefaultAutoLinkManager implements IAutoLinkManager {

    @Override
    public boolean onEmailClick(@NonNull Context context, @NonNull Uri emailUri, @Nullable String emailAddress, @Nullable String emailSubject) {
        boolean isTestEnabled = OpenableItemPolicyHelper.isOpeningEmailAddressEnabled();
        if (!isTestEnabled) {
            DialogUtil.showSimpleSecureAlertDialog(context, R.string.str_message_open_email_address_not_allow);
        }

        // This is the inverse of the policy flag, so it is true exactly when the alert was shown.
        return !isTestEnabled;
    }

    @Override
    public boolean onPhoneNumberClick(@NonNull Context context, @NonNull Uri phoneNumberUri) {
        return false;
    }
}
