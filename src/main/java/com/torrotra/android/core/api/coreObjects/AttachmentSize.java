package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;

/**
 * The thumbnail sizes of an attachment, smallest first; the value is the server's key of the size.
 */
public enum AttachmentSize implements IEnumStringBasedType {
    TINY("50"),
    SMALL("150"),
    MEDIUM("500"),
    LARGE("600");

    @NonNull
    private final String value;

    AttachmentSize(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String getValue() {
        return value;
    }
}
