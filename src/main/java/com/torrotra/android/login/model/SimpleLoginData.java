/*
 * Holds the mutable login state carried between login screens. Every field is a nullable string
 * that starts as null and is read and written through plain getters and setters. It is
 * Serializable so it can travel in a Bundle, as SSOLauncherFragment does, and toString renders it
 * as JSON.
 */
package com.torrotra.android.login.model;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;

import java.io.Serializable;

/**
 * Bare-bone container for login data with @nullable fields
 */
public class SimpleLoginData implements Serializable {
    @Nullable private String mUsername = null;
    @Nullable private String mPassword = null;
    @Nullable private String mSalt = null;
    @Nullable private String mPod = null;
    @Nullable private String mTwofa = null;
    @Nullable private String mEmailVerificationToken = null;
    @Nullable private String mSSOUrl = null;
    @Nullable private String mPhoneNumber = null;

    @Nullable
    public String getEmailVerificationToken() {
        return mEmailVerificationToken;
    }

    public void setEmailVerificationToken(@Nullable String mEmailVerificationToken) {
        this.mEmailVerificationToken = mEmailVerificationToken;
    }

    @Nullable
    public String getPassword() {
        return mPassword;
    }

    public void setPassword(@Nullable String mPassword) {
        this.mPassword = mPassword;
    }

    @Nullable
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(@Nullable String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    @Nullable
    public String getPod() {
        return mPod;
    }

    public void setPod(@Nullable String mPod) {
        this.mPod = mPod;
    }

    @Nullable
    public String getSSOUrl() {
        return mSSOUrl;
    }

    public void setSSOUrl(@Nullable String mSSOUrl) {
        this.mSSOUrl = mSSOUrl;
    }

    @Nullable
    public String getSalt() {
        return mSalt;
    }

    public void setSalt(@Nullable String mSalt) {
        this.mSalt = mSalt;
    }

    @Nullable
    public String getTwofa() {
        return mTwofa;
    }

    public void setTwofa(@Nullable String mTwofa) {
        this.mTwofa = mTwofa;
    }

    @Nullable
    public String getUsername() {
        return mUsername;
    }

    public void setUsername(@Nullable String username) {
        if (username != null) {
            mUsername = username.trim();
        } else {
            mUsername = null;
        }
    }

    @Override
    public String toString() {
        // The output format is whatever JsonConverter.convertMapToJson produces for this object,
        // not a field listing built here.
        return JsonConverter.convertMapToJson(this);
    }
}
