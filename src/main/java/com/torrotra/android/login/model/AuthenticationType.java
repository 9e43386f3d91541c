package com.torrotra.android.login.model;

import androidx.annotation.Nullable;

/**
 * Authentication type of a pod, as its auth check names it: "sso" or "password".
 */
public enum AuthenticationType {
    SSO("sso"),
    USERNAME_PASSWORD("password");

    private final String mValue;

    AuthenticationType(String value) {
        mValue = value;
    }

    /**
     * @return the type named by the value, or null for an unknown or missing value.
     */
    @Nullable
    public static AuthenticationType fromString(@Nullable String value) {
        for (AuthenticationType type : values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
