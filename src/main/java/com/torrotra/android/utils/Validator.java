package com.torrotra.android.utils;

import android.util.Patterns;

import androidx.annotation.Nullable;

import org.apache.commons.lang.StringUtils;

public final class Validator {

    private Validator() {
        // Intentionally blank.
    }

    /**
     * Evaluates whether the given {@link String} is a valid e-mail and outputs the evaluation in a {@code boolean}.
     *
     * @param email A {@link String} representing an e-mail address.
     * @return {@code true} if the given {@link String} is a valid e-mail address, {@code false} otherwise.
     */
    public static boolean isValidEmail(@Nullable String email) {
        if (email == null) {
            return false;
        } else {
            // matches() requires the whole string to fit the platform pattern, so surrounding
            // spaces make it invalid.
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * Evaluates whether the given {@link String} is a valid pod name and outputs the evaluation in a {@code boolean}.
     * This validation does not check if the provided pod name is currently available to be used.
     *
     * @param podName A {@link String} representing the pod name chosen by the user. With or without the default domain.
     * @return {@code true} if the given {@link String} is a valid pod name, {@code false} otherwise.
     */
    public static boolean isValidPodName(@Nullable String podName) {
        if (podName == null) {
            return false;
        }

        // The name is validated as the host of an https URL, so characters not allowed in a host
        // fail the check.
        String connectString = "https://" + podName;

        // Lets be flexible and if user does not provide the host, then append the default domain.
        if (!podName.contains(".")) {
            connectString += PodUtils.POD_SUFFIX;
        }

        return Patterns.WEB_URL.matcher(connectString).matches();
    }

    /**
     * Checks if the phone number is valid.
     *
     * @param phoneNumber Phone number to be checked
     * @return boolean indicating if the phone number can be considered valid
     */
    public static boolean isValidPhoneNumber(@Nullable String phoneNumber) {
        // Any non-empty string passes, including " ". No digit or format check is made.
        return StringUtils.isNotEmpty(phoneNumber);
    }
}
