/*
 * Pairs an attachment with an optional author name for display, both fixed at construction; the
 * one-argument constructor leaves the name null and neither field can be replaced later.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AttachmentDetail {
    @NonNull
    private final Attachment attachment;
    @Nullable
    private final String authorName;

    public AttachmentDetail(@NonNull Attachment attachment) {
        this(attachment, null);
    }

    public AttachmentDetail(@NonNull Attachment attachment, @Nullable String authorName) {
        this.attachment = attachment;
        this.authorName = authorName;
    }

    @NonNull
    public Attachment getAttachment() {
        return attachment;
    }

    @Nullable
    public String getAuthorName() {
        return authorName;
    }
}
