/*
 * Holds the result of sorting one message's states into read, delivered, sent and imported lists,
 * together with the message detail they belong to. The presenter builds it and the fragment hands
 * it to the adapter. The nested IdentifierData gathers the message's thread id, message ids,
 * updated ingestion date and meeting id, so they can be read without going through the message.
 */
package com.torrotra.android.conversation.status;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageState;

import java.util.List;

/**
 * Its own fields never change after construction, but the lists are stored as passed, so changes
 * the caller makes to them show through.
 */
final class MessageStatusModel {
    @NonNull
    private final List<MessageState> delivered;
    @NonNull
    private final MessageDetail messageDetail;
    @NonNull
    private final List<MessageState> read;
    @NonNull
    private final List<MessageState> sent;
    @NonNull
    private final List<MessageState> imported;
    @NonNull
    private final IdentifierData identifiers;

    /**
     * All five values are required; the lists may be empty, and the presenter always passes
     * freshly built lists.
     */
    public MessageStatusModel(@NonNull MessageDetail messageDetail,
                              @NonNull List<MessageState> read,
                              @NonNull List<MessageState> delivered,
                              @NonNull List<MessageState> sent,
                              @NonNull List<MessageState> imported) {
        this.messageDetail = messageDetail;
        this.read = read;
        this.delivered = delivered;
        this.sent = sent;
        this.imported = imported;

        final Message message = messageDetail.getMessage();
        // The identifiers are read from the message once, here, so later changes to the message's
        // fields, such as meetingId, are not reflected.
        this.identifiers = new IdentifierData(message.threadId, message.messageId, message.updatedMessageId, message.updatedIngestionDate, message.meetingId);
    }

    @NonNull
    public List<MessageState> getDelivered() {
        return delivered;
    }

    @NonNull
    public IdentifierData getIdentifiers() {
        return identifiers;
    }

    @NonNull
    public List<MessageState> getImported() {
        return imported;
    }

    @NonNull
    public MessageDetail getMessageDetail() {
        return messageDetail;
    }

    @NonNull
    public List<MessageState> getRead() {
        return read;
    }

    @NonNull
    public List<MessageState> getSent() {
        return sent;
    }

    /**
     * Only the outer constructor builds it, since its own constructor is private.
     */
    public final static class IdentifierData {
        @NonNull
        private final String conversationId;
        @NonNull
        private final String messageId;
        @Nullable
        private final String updatedMessageId;
        private final long updatedIngestionDate;
        @Nullable
        private final String meetingId;

        private IdentifierData(@NonNull String conversationId, @NonNull String messageId, @Nullable String updatedMessageId, long updatedIngestionDate, @Nullable String meetingId) {
            this.conversationId = conversationId;
            this.messageId = messageId;
            this.updatedMessageId = updatedMessageId;
            this.updatedIngestionDate = updatedIngestionDate;
            this.meetingId = meetingId;
        }

        @NonNull
        public String getConversationId() {
            return conversationId;
        }

        @Nullable
        public String getMeetingId() {
            return meetingId;
        }

        @NonNull
        public String getMessageId() {
            return messageId;
        }

        public long getUpdatedIngestionDate() {
            return updatedIngestionDate;
        }

        @Nullable
        public String getUpdatedMessageId() {
            return updatedMessageId;
        }
    }
}
