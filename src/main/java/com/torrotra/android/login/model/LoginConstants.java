/*
 * Groups the constants the login flow shares into nested static holders: request codes for
 * activity results, an error message, JSON response keys, Intent and Bundle extra keys, a
 * saved-state key, and two-factor request parameter names. Each constant is reached through its
 * nested class, for example LoginConstants.Extras.ARG_LOGIN_CREDENTIALS.
 */
package com.torrotra.android.login.model;

public class LoginConstants {

    public static class ActivityCommunication {
        /**
         * These are request codes for startActivityForResult, and they must stay distinct so
         * onActivityResult can tell which activity replied. SSOLauncherFragment uses
         * REQUEST_SSO_ACTIVITY both to launch and to match the result.
         */
        public static final int REQUEST_CUSTOM_LOGIN_ACTIVITY = 58;
        public static final int REQUEST_SSO_ACTIVITY = 557;
    }

    public static class SingleSignOn {
        public static final String ARG_CUSTOM_LOGIN_RETRIEVAL_FAILED = "Custom Login Activity must return SSOData or SimpleLoginData object";
    }

    public  static class Keys {
        /**
         * Response keys
         */
        public static final String RESPONSE_ID_KEY = "id";
        public static final String RESPONSE_TYPE_KEY = "type";
        public static final String RESPONSE_MESSAGE_KEY = "message";

        public static final String LOGINRESPONSE_KEY = "loginResponse";
        public static final String ERRORS_KEY = "errors";
        public static final String ERROR_ID = "error_id";
        public static final String ERROR_MESSAGE = "error_message";
        public static final String ANTI_CSRF = "anti-csrf-cookie";
        public static final String SESSION_COOKIE_KEY = "session_cookie";
    }
    public static class Extras {
        /**
         * Keys the serialized SimpleLoginData that SSOLauncherFragment puts in its arguments and
         * reads back in onActivityCreated and createPresenterFactory.
         */
        public static final String ARG_LOGIN_CREDENTIALS = "ARG_LOGIN_CREDENTIALS";
        public static final String ARG_SSO_URL = "ARG_SSO_URL";
        public static final String ARG_ENABLE_CHROME_CUSTOM_TABS_ENABLED = "ARG_ENABLE_CHROME_CUSTOM_TABS_ENABLED";
        /**
         * Keys the parcelable SsoData in the SSO activity's result Intent; unlike its siblings,
         * its value is not the constant's own name.
         */
        public static final String ARG_CREDENTIALS = "extra.sso.data";
    }

    public static class SaveInstanceState {
        public static final String ARG_USER_AGENT = "ARG_USER_AGENT";
    }

    public static class TwoFa {
        public static final String PARAMETER_NUMBER = "number";
        public static final String PARAMETER_PHONE_NUMBER = "phoneNumber";
        public static final String PARAMETER_USER_CREDENTIAL = "userCredential";
        public static final String PARAMETER_DATA = "data";
        public static final String PARAMETER_USERNAME = "userName";
        public static final String PARAMETER_PASSWORD = "hPassword";
        public static final String PARAMETER_CODE = "code";
        public static final String PARAMETER_DESCRIPTION = "description";
    }
}
