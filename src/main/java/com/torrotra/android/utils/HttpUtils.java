/*
 * Reads HTTP response headers to work out how long a response may be cached and which content type
 * it has. The Response overload of getMaxAge passes each Cache-Control value to the String
 * overload and keeps the largest result. The String overload only counts values marked public.
 * getContentType finds the content-type header by name regardless of case and gives text/html
 * priority over other values.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Response;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class & static methods relative to HTTP.
 */

public class HttpUtils {

    /**
     * Captures the digits after max-age= in any letter case, so "public, MAX-AGE=300" yields
     * "300".
     */
    private static final Pattern MAX_AGE_PATTERN = Pattern.compile("(?:max-age=)([0-9]+)", Pattern.CASE_INSENSITIVE);

    private HttpUtils() {
    }

    /**
     * @return the max-age value found into the cache-control HTTP headers
     */
    public static long getMaxAge(@NonNull Response response) {
        List<String> cacheControlValues = response.getHeaders().get("cache-control");
        if (CollectionUtils.isEmpty(cacheControlValues)) {
            return 0;
        }
        long result = 0;
        // For example, the values "public, max-age=60" and "public, max-age=300" give 300, and a
        // value without public adds 0.
        for (String cacheControl : cacheControlValues) {
            long maxAge = getMaxAge(cacheControl);
            // Keep the greatest value
            result = maxAge > result ? maxAge : result;
        }
        return result;
    }

    public static long getMaxAge(String cacheControlValue) {
        // Unless the value contains "public" in any case, the answer is 0, so "private,
        // max-age=600" gives 0.
        if (org.apache.commons.lang.StringUtils.isEmpty(cacheControlValue) ||
                !cacheControlValue.toLowerCase(Locale.ENGLISH).contains("public")) {
            return 0;
        }
        Matcher matcher = MAX_AGE_PATTERN.matcher(cacheControlValue);
        if (matcher.find()) {
            String maxAgeString = matcher.group(1);
            if (org.apache.commons.lang.StringUtils.isNotEmpty(maxAgeString)) {
                return NumberUtils.parseLongSafely(maxAgeString);
            }
        }
        return 0;
    }

    @NonNull
    public static String getContentType(@NonNull Response response) {
        String contentType = "";
        List<String> contentTypes = null;
        Map<String, List<String>> responseHeaders = response.getHeaders();
        // If several header names match, the last one seen in the key set is used.
        for (String headerName : responseHeaders.keySet()) {
            // HTTP headers case is irrelevant
            if ("content-type".equals(headerName.toLowerCase())) {
                contentTypes = responseHeaders.get(headerName);
            }
        }
        if (CollectionUtils.isNotEmpty(contentTypes)) {
            // Returns "text/html" as soon as any value contains it. Otherwise the last value
            // listed is returned, or "" when there are none.
            for (String contentType1 : contentTypes) {
                contentType = contentType1;
                if (contentType1.contains("text/html")) {
                    return "text/html";
                }
            }
        }
        return contentType;
    }

}
