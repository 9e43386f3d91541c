/*
 * Carries the non-null message whose bookmark changed to event subscribers; it is fixed at
 * construction and only read afterward.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;

public class MessageBookmarkEvent {
    @NonNull
    private final Message message;

    public MessageBookmarkEvent(@NonNull final Message message) {
        this.message = message;
    }

    @NonNull
    public Message getMessage() {
        return message;
    }
}
