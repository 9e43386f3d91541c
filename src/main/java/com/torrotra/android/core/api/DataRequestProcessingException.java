package com.torrotra.android.core.api;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.BaseDataRequest;

/**
 * Raised by {@link RemoteDataManager} when an unexpected exception occurs in the middle of the data
 * response processing workflow.
 */
public class DataRequestProcessingException extends Exception {

    public DataRequestProcessingException(@NonNull BaseDataRequest dataRequest, @NonNull Exception cause) {
        // The API path is put in the message, and the original failure is kept as the cause.
        super("Failed parsing response from: " + dataRequest.getApiPath(), cause);
    }
}
