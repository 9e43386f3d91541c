package com.torrotra.android.utils;

import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;

/**
 * Utility class for common cookie operations.
 */
public class CookieUtils {

    private CookieUtils() {
    }

    /**
     * Set a cookie on the current device with the current user's locale.
     *
     * @param cookieUrl     The URL to be used for the cookie
     */
    public static void setupLocaleCookie(@Nullable String cookieUrl) {
        // A null URL does nothing. Cookies are turned on app-wide first, and the value is JSON,
        // e.g. userLocale={"locale":"en-US"}; for an "en-US" accept language.
        if (cookieUrl != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(
                    cookieUrl,
                    String.format("userLocale={\"locale\":\"%s\"};",
                            ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getAcceptLanguageProvider().getAcceptLanguage()));
        }
    }
}
