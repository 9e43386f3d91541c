/*
 * Two key kinds, with the kind picked from a conversation thread's type.
 */
package com.torrotra.android.core.api.converterObjects;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.ConversationThread;

public enum ContentKeyType {
    CONTENT_KEY,
    PUBLIC_CONTENT_KEY;

    @NonNull
    public static ContentKeyType fromThreadType(@NonNull ConversationThread.ThreadType type) {
        // Only ConversationThreadPost maps to PUBLIC_CONTENT_KEY; every other thread type gets
        // CONTENT_KEY.
        return type == ConversationThread.ThreadType.ConversationThreadPost
                ? PUBLIC_CONTENT_KEY
                : CONTENT_KEY;
    }
}
