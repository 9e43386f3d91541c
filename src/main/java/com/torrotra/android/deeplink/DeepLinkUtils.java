package com.torrotra.android.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Conversions of deep links to the URIs the app's screens take.
 */
public class DeepLinkUtils {

    private DeepLinkUtils() {
    }

    /**
     * The URI the email verification screen reads ("symphony://emailVerification?evt=...&pod=..."),
     * when the link verifies an email address and carries its token; null otherwise.
     */
    @Nullable
    public static Uri toVerifyEmailUri(@NonNull DeepLink deepLink) {
        if (deepLink.getActionType() != ActionType.VERIFY_EMAIL || deepLink.getEmailVerificationToken() == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme("symphony")
                .authority(ActionType.VERIFY_EMAIL.getValue())
                .appendQueryParameter(DeepLink.PARAM_EMAIL_VERIFICATION_TOKEN, deepLink.getEmailVerificationToken());
        if (deepLink.getPodUrl() != null) {
            builder.appendQueryParameter(DeepLink.PARAM_POD, deepLink.getPodUrl());
        }
        return builder.build();
    }
}
