package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Response;

import java.util.HashMap;
import java.util.Map;

public class WebViewUtils {

    public static final String EMPTY_BODY_HTML = "<html><body></body></html>";

    private WebViewUtils() {}

    //
    // Request & Response
    //

    /**
     * Check if the response is a redirect request.
     */
    public static boolean isRedirect(@NonNull Response response) {
        // Only 300 through 399 with a Location header count. Both spellings are checked because
        // the map lookup is case-sensitive, so "LOCATION" does not match.
        return 299 < response.getStatusCode() && response.getStatusCode() < 400 &&
                (response.getHeaders().containsKey("location") || response.getHeaders().containsKey("Location"));
    }

    /**
     * Check if the request is a POST.
     * @param method the request method
     */
    public static boolean isPost(@Nullable String method) {
        // A null method gives false.
        return "POST".equalsIgnoreCase(method);
    }

    /**
     * Check if we need to check cookies before loading the web resource.
     * @param url the resource url
     */
    public static boolean shouldCheckCookie(@NonNull String url) {
        // Resources (images, stylesheets and JavaScript) skip the cookie check.
        return !url.contains(".png") &&
                !url.endsWith(".css") &&
                !url.endsWith(".js");
    }

    /**
     * Get a copy of the response header map with lower case header keys.
     */
    @NonNull
    public static Map<String, String> getCaseInsensitiveHeaders(@NonNull Map<String, String> originalHeaders) {
        // Keys that collide after lowercasing keep the value seen last in iteration, e.g.
        // "Set-Cookie" and "set-cookie".
        Map<String, String> caseInsensitiveHeadersMap = new HashMap<>();
        for (Map.Entry<String, String> entry : originalHeaders.entrySet()) {
            caseInsensitiveHeadersMap.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        return caseInsensitiveHeadersMap;
    }

    //
    // Http status code
    //

    /**
     * Check if the status code represents that the request needs authentication.
     */
    public static boolean shouldAuthenticate(int statusCode) {
        // 401 is server authentication and 407 is proxy authentication.
        return statusCode == 401 ||
               statusCode == 407;
    }

    public static boolean shouldKeepMethod(int statusCode) {
        // A 307 redirect repeats the same method and body.
        return statusCode == 307;
    }

    public static boolean shouldRewritePostToGet(int statusCode) {
        // 302 and 303 are followed with GET; every other code gives false.
        return statusCode == 303 ||
               statusCode == 302;
    }
}
