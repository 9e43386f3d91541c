package com.torrotra.android.network.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public interface Response {

    /**
     * The body may be null. The interceptors shown pass it on as it is.
     */
    @Nullable byte[] getBody();

    /**
     * Gets the headers of the response. Note that some headers can be
     * specified multiple times so the headers of the response are a
     * map from String to List.
     */
    @NonNull
    Map<String, List<String>> getHeaders();

    /**
     * A human readable string message representing the
     * basic status of the response.
     */
    @NonNull
    String getMessage();

    /**
     * DecryptionInterceptor uses isSuccessful, not this code, to decide whether to decrypt.
     */
    int getStatusCode();

    /**
     * A convenience function to check whether the status code of
     * the response indicates a successful response.
     */
    boolean isSuccessful();
}
