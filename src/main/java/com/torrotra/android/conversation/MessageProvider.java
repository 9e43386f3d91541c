/*
 * Supplies the message at a list position, or null when there is none.
 */
package com.torrotra.android.conversation;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;

interface MessageProvider {

    @Nullable
    Message getMessageAtPosition(int earliestLoadedMessagePosition);
}
