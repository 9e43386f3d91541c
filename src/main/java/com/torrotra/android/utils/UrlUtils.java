package com.torrotra.android.utils;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Request;
import com.torrotra.modules.logging.Log;

import org.apache.commons.lang.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

    /**
     * Build the URL to follow based on the request and the given redirect URL. If the redirect
     * contains a host, it is absolute, otherwise it is relative to the request host.
     *
     * @param request     the request that has been redirected
     * @param redirectUrl the redirect URL
     * @return the URL to follow
     */
    @NonNull
    public static String getRedirectUrl(@NonNull Request request, @NonNull String redirectUrl) {
        // A redirect without a host, such as "/login" or "next", is treated as relative. Anything
        // carrying a host is returned as given.
        Uri redirectUri = Uri.parse(redirectUrl);

        // Redirect is relative to request URL
        if (redirectUri.getHost() == null) {
            Log.i("Building redirect URL ...");

            Uri uri = request.getUrl();
            String redirectUrlParam = redirectUri.toString();
            String redirectUrlResult;
            if (redirectUrlParam.startsWith("/")) {
                redirectUrlResult = Uri.parse(uri.getScheme() + "://" + uri.getEncodedAuthority())
                        .buildUpon()
                        .encodedPath(redirectUrlParam)
                        .build()
                        .toString();
            } else {
                Log.i("Append encoded path ...");
                String basePath = StringUtils.defaultString(uri.getEncodedPath());
                redirectUrlResult = uri.buildUpon()
                        .encodedPath(basePath.substring(0, basePath.lastIndexOf('/') + 1) + redirectUrlParam)
                        .encodedQuery(null)
                        .encodedFragment(null)
                        .build()
                        .toString();
            }
            return redirectUrlResult;
        } else {
            // Return non relative URL
            return redirectUrl;
        }
    }

    /**
     * Gets the host of the given URL.
     *
     * @param urlString The urlString to get the host from
     * @return The host - null if not valid url
     */
    public static String getDomainName(String urlString) {
        try {
            // java.net.URL needs a known scheme. A bare "example.com" throws MalformedURLException
            // and null is returned.
            URL url = new URL(urlString);
            return url.getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Remove navigational (non human readable) URL elements (e.g. ./ or ../) used
     * by backend systems from a URL to leave only the human-readable URL portion
     * that is presented to the user of the user-agent.
     *
     * @param url the full URL string that we wish to trim.
     * @return the user-agent human-readable URL string.
     */
    @NonNull
    public static String trimRelativeUrl(@NonNull String url) {
        // Removes every "./" and "../" anywhere in the string. Example: "../../docs/./a" gives
        // "docs/a".
        return url.replaceAll("\\.{1,2}/", "");
    }

    public static boolean isFaviconUrl(@Nullable String url) {
        // A substring match anywhere in the URL, including in the query.
        return StringUtils.isNotEmpty(url) && url.contains("favicon.ico");
    }

    public static boolean isSpinnerUrl(@Nullable String url) {
        return StringUtils.isNotEmpty(url) && url.contains("spinner_beta") && url.contains(".png");
    }

    public static boolean isTelUrl(@Nullable String url) {
        // Null-safe and case-sensitive: null and "TEL:123" both give false.
        return StringUtils.startsWith(url, "tel:");
    }

    @NonNull
    public static String getTelNumber(@Nullable String telUrl) throws IllegalArgumentException {
        if (telUrl != null) {
            return StringUtils.stripStart(telUrl, "tel:");
        } else {
            throw new IllegalArgumentException();
        }

    }
}
