package com.torrotra.android.network.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Allows modification of the HTTP requests and of the responses that are bound to be delivered
 * to the observers.
 */
public interface Interceptor {
    /**
     * Lets you modify the headers of an HTTP request.
     *
     * @param requestHeaders Original headers of the request
     * @param requestUrl a non null String representing the full url
     * @return Modified headers, or original headers if they are not intercepted
     */
    @NonNull
    default Map<String, List<String>> modifyRequestHeaders(@NonNull Map<String, List<String>> requestHeaders,
                                                            @NonNull String requestUrl) {
        // By default the same map is returned unchanged.
        return requestHeaders;
    }

    /**
     * Lets you modify the URL of an HTTP request
     * @param requestUrl Original url of the request
     * @return Modified url, or original url if it is not intercepted
     */
    @NonNull
    default String modifyRequestUrl(@NonNull String requestUrl) {
        return requestUrl;
    }

    /**
     * Lets you modify the body of an HTTP response.
     *
     * @param extrasMap Extra data shared between interceptors for the same response
     * @return Modified body, or original body if it is not intercepted
     */
    @Nullable
    default byte[] modifyResponseBody(@NonNull String requestUrl,
                                      @NonNull Response response,
                                      @NonNull Map<String, Object> extrasMap) {
        return response.getBody();
    }

    /**
     * The extrasMap lets this hook read flags that another hook stored for the same response.
     * DecryptionInterceptor stores an out-of-memory flag there to turn the status into 413.
     */
    default int modifyResponseStatusCode(@NonNull Response response,
                                         @NonNull Map<String, Object> extrasMap) {
        return response.getStatusCode();
    }


    /**
     * Convenience callback for interceptors that want to record or parse response data
     * without actually modifying the response data for client consumption.
     *
     * Interceptors that need to modify the response data before it is delivered
     * should implement modifyResponseBody() instead.
     */
    default void handleResponse(@NonNull String requestUrl,
                                @NonNull Response responseBody,
                                @NonNull Map<String, Object> extrasMap){
    }

    /**
     * Every modifies flag defaults to false. An interceptor that overrides a modify method also
     * returns true from the matching flag, as every interceptor shown here does.
     */
    default boolean modifiesRequestHeaders() {
        return false;
    }

    default boolean modifiesRequestUrl() {
        return false;
    }

    default boolean modifiesResponseBody() {
        return false;
    }

    default boolean modifiesResponseStatusCode() {
        return false;
    }

    /**
     * Signals a flag that returns true without the matching method being overridden. The
     * constructor is private, so only code inside Interceptor can create it.
     */
    class NoModificationException extends RuntimeException {
        private NoModificationException(@NonNull String interceptModelUrl, @NonNull String methodName) {
            super(String.format("Do not return true for %s if %s not overridden", interceptModelUrl, methodName));
        }
    }
}
