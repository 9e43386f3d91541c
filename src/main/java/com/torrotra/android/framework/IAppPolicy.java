package com.torrotra.android.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IAppPolicy {

    /**
     * Value -1 used to signal a failed policy request.
     */
    int POLICY_REQUEST_ERROR = -1;

    boolean refreshAppPolicy(@Nullable Bundle savedInstancesApp);

    String policyVersion();

    /**
     * @return the current domain of the pod used by the user
     */
    @Nullable
    String podDomain();

    /**
     * @return the URL of the SSO Server defined in the App Policy, null if no server is defined
     */
    @Nullable
    String ssoServerUrl();

    /**
     * @return Basic rules of the policy
     */
    Basic basicAllows();

    /**
     * @return Advanced rules of the policy
     */
    Advanced advancedAllows();

    String nameOfRetrievePasswordButton();

    /**
     * Basic on/off switches; the names decide the meaning, where "disable" and "enforce" flags
     * invert the sense of the others.
     */
    interface Basic {

        boolean addressBook();

        boolean sharing();

        boolean disableFeedback();

        boolean photoPicker();

        boolean webView();

        boolean disableBiometricAuthentication();

        boolean enforceOpenMediaAndPdf();

        boolean isUploadDirectlyFromCameraOnly();

        boolean copy();

        boolean allowScreenshot();

        /**
         * @return false if opening email addresses is not allowed.
         */
        boolean enableOpeningEmailAddress();

        /**
         * @return false if sending emojis are not allowed.
         */
        boolean enableSendingEmojis();

        boolean enforceBiometricAuthentication();

        boolean allowOpenSecuredExternalApplication();

        boolean disableSSO();
    }

    interface Advanced {

        /**
         * Kept only for existing callers.
         */
        @Deprecated
        boolean networkDebugging();

        boolean analytics();

        boolean crashReporting();

        /**
         * Returned as a double; no unit is fixed by this interface.
         */
        double refreshTokenPeriod();
    }
}
