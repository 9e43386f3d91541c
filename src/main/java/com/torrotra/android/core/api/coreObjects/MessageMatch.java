package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A message found by a search, with the name of its room and its author when known.
 */
public class MessageMatch {

    @NonNull
    public final Message message;

    @Nullable
    public final String chatRoomName;

    @Nullable
    public Contact contact;

    public MessageMatch(@NonNull Message message, @Nullable String chatRoomName) {
        this.message = message;
        this.chatRoomName = chatRoomName;
    }
}
