package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Why the server refused a message, from the status of its error answer.
 */
public enum MessageResponseStatus implements IEnumStringBasedType {
    EFV3_ERROR("EFV3_ERROR"),
    IB_VIOLATION("IB_VIOLATION"),
    DLP_BAD_REQUEST("DLP_BAD_REQUEST"),
    INCORRECT_CONTENT_KEY("INCORRECT_CONTENT_KEY"),
    UNKNOWN("UNKNOWN");

    @NonNull
    private final String value;

    MessageResponseStatus(@NonNull String value) {
        this.value = value;
    }

    /**
     * A null or unknown value gives UNKNOWN.
     */
    @NonNull
    public static MessageResponseStatus fromString(@Nullable String value) {
        return IEnumStringBasedType.fromString(MessageResponseStatus.class, values(), value, UNKNOWN);
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
