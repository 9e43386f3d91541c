/*
 * Thin wrapper around the WebView CookieManager that reads the cookies for a URL as one string or
 * as a list, writes a list back, and clears them all. The default constructor uses the
 * process-wide instance, the other accepts any CookieManager, and both log whether cookies are
 * accepted.
 */
package com.torrotra.android.utils.webview;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WebViewCookieManager {

    private static final String TAG = "[WebView]";

    @NonNull
    private final CookieManager cookieManager;

    public WebViewCookieManager() {
        this(CookieManager.getInstance());
    }

    @VisibleForTesting
    public WebViewCookieManager(@NonNull CookieManager cookieManager) {
        this.cookieManager = cookieManager;
        Log.tag(TAG).i("Accepting cookie: %s", cookieManager.acceptCookie());
    }

    public void clearAllCookies() {
        cookieManager.removeAllCookies(success -> Log.tag(TAG).i("Clear all cookies: %s ", success));
    }

    @Nullable
    public String getCookie(@NonNull String url) {
        return cookieManager.getCookie(url);
    }

    @NonNull
    public List<String> getAllCookies(@NonNull String url) {
        String cookie = getCookie(url);
        if (StringUtils.isEmpty(cookie)) {
            return new ArrayList<>();
        }
        // getCookie joins pairs with "; ", so splitting on it yields one name=value entry each:
        // "a=1; b=2" becomes [a=1, b=2]. The list returned here is fixed-size.
        return Arrays.asList(cookie.split("; "));
    }

    public void setAllCookies(@NonNull String url, @NonNull List<String> cookies) {
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        cookieManager.flush();
    }
}
