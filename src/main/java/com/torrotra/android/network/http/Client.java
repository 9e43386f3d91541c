package com.torrotra.android.network.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface Client {

    int REQUEST_TIMEOUT = 60;

    void performAsyncRequest(@NonNull Request request,
                             @NonNull Callback callback);

    /**
     * Requests built without a tag carry Request.DEFAULT_REQUEST_TAG, so that tag groups all
     * untagged requests.
     */
    void cancelRequests(@NonNull String requestTag);

    /**
     * Tries to bypass request interception for the given URL.
     */
    boolean bypassRequestInterceptionForUrl(@NonNull String unmodifiedUrl);

    /**
     * Cancel all pending HTTP requests.
     */
    void cancelAllRequests();

    /**
     * Clear the HTTP session cookies stored in the client.
     */
    @Deprecated
    void clearCookies();

    /**
     * This is the blocking counterpart of performAsyncRequest. Failures arrive as a thrown
     * IOException instead of through Callback.onFailure.
     */
    @NonNull
    Response performSyncRequest(@NonNull Request request) throws IOException;

    /**
     * Provides credentials to one or many HTTP calls.
     */
    interface SymphonyCredentialsProvider {
        /**
         * The maximum number of attempts.
         */
        int MAX_ATTEMPT = 3;

        /**
         * Check whether a symphony credentials has already been attempted before.
         *
         * @return return true if at least an attempt has already been made.
         */
        boolean hasAttempted();

        /**
         * Checks whether more attempts can be done.
         *
         * @return return true if more attempts can be done.
         */
        boolean hasRemainingAttempt();

        /**
         * Gets credentials.
         *
         * @param tag the request identifier for which to get credentials.
         * @return Credentials data if found, null otherwise.
         */
        @Nullable
        Credentials getCredentials(@NonNull String tag);

        /**
         * Container class for credentials
         */
        class Credentials {
            @Nullable
            private final String username;
            @Nullable
            private final String password;

            /**
             * Either value may be null, so callers must check each one before use.
             */
            public Credentials(@Nullable String username, @Nullable String password) {
                this.username = username;
                this.password = password;
            }

            @Nullable
            public String getPassword() {
                return password;
            }

            @Nullable
            public String getUsername() {
                return username;
            }
        }
    }


    /**
     * A Callback gets I/O failures through onFailure. onResponse may itself throw IOException
     * while it handles the response.
     */
    interface Callback {
        void onFailure(@NonNull IOException e);

        /**
         * A response is handed over even when its status code is not a success, so handlers must
         * check it.
         */
        void onResponse(@NonNull Response response) throws IOException;
    }
}
