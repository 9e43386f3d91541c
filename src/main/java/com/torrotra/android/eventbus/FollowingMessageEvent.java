/*
 * Wraps one message, which may be null, for delivery to subscribers; the value is set at
 * construction and cannot change afterward.
 */
package com.torrotra.android.eventbus;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;

public class FollowingMessageEvent {
    @Nullable
    private final Message followingMessage;

    public FollowingMessageEvent(@Nullable final Message message) {
        this.followingMessage = message;
    }

    @Nullable
    public Message getFollowingMessage() {
        return followingMessage;
    }
}
