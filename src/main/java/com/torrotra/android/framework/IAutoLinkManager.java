package com.torrotra.android.framework;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Handles clicks on the email addresses and phone numbers found in texts.
 */
public interface IAutoLinkManager {

    /**
     * @return true when the click was handled here and the caller must not open the link
     */
    boolean onEmailClick(@NonNull Context context, @NonNull Uri emailUri, @Nullable String emailAddress, @Nullable String emailSubject);

    /**
     * @return true when the click was handled here and the caller must not open the link
     */
    boolean onPhoneNumberClick(@NonNull Context context, @NonNull Uri phoneNumberUri);
}
