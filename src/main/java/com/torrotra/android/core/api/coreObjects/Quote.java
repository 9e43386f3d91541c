/*
 * Immutable snapshot of a quoted message. It holds the message id, sender name, optional text,
 * attachment count, end index, entity list, optional rich message data and optional presentationML
 * content. The seven-argument constructor delegates to the full one with null presentation
 * content. Lists are stored by reference, with no copy and no check.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class Quote {

    /**
     * A plain int with no range check; zero is allowed.
     */
    private final int attachmentCount;
    /**
     * Stored as given; nothing checks it against the length of text.
     */
    private final int endIndex;
    @NonNull
    private final List<Entity> entities;
    @NonNull
    private final String messageId;
    @Nullable
    private final PresentationMLContent presentationMLContent;
    @Nullable
    private final List<RichMessageData> richMessageData;
    @NonNull
    private final String senderName;
    @Nullable
    private final String text;

    public Quote(@NonNull final String messageId,
                 @NonNull final String senderName,
                 @Nullable final String text,
                 final int attachmentCount,
                 final int endIndex,
                 @NonNull final List<Entity> entities,
                 @Nullable final List<RichMessageData> richMessageData) {
        // Equivalent to the full constructor with null presentationMLContent.
        this(messageId, senderName, text, attachmentCount, endIndex, entities, richMessageData, null);
    }

    public Quote(@NonNull final String messageId,
                 @NonNull final String senderName,
                 @Nullable final String text,
                 final int attachmentCount,
                 final int endIndex,
                 @NonNull final List<Entity> entities,
                 @Nullable final List<RichMessageData> richMessageData,
                 @Nullable final PresentationMLContent presentationMLContent) {
        this.messageId = messageId;
        this.senderName = senderName;
        this.text = text;
        this.attachmentCount = attachmentCount;
        this.endIndex = endIndex;
        this.entities = entities;
        this.richMessageData = richMessageData;
        this.presentationMLContent = presentationMLContent;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * Returns the list passed in, not a copy, so a change made through either side is seen by
     * both.
     */
    @NonNull
    public List<Entity> getEntities() {
        return entities;
    }

    @NonNull
    public String getMessageId() {
        return messageId;
    }

    @Nullable
    public PresentationMLContent getPresentationMLContent() {
        return presentationMLContent;
    }

    @Nullable
    public List<RichMessageData> getRichMessageData() {
        return richMessageData;
    }

    @NonNull
    public String getSenderName() {
        return senderName;
    }

    @Nullable
    public String getText() {
        return text;
    }

}
