/*
 * Groups messages whose state changed with their thread id for subscribers; the list reference is
 * kept as passed, so later changes by the sender show through getMessages.
 */
package com.torrotra.android.eventbus;

import com.torrotra.android.core.api.coreObjects.Message;

import java.util.List;

public class MessageStateUpdatedEvent {

    private String mThreadId;
    private List<Message> mMessages;

    public MessageStateUpdatedEvent(final String threadId, final List<Message> messages) {
        this.mThreadId = threadId;
        this.mMessages = messages;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

    public String getThreadId() {
        return mThreadId;
    }
}
