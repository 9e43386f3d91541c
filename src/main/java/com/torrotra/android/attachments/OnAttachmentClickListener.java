package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Attachment;

/**
 * Told which attachment of the attachments list was tapped.
 */
interface OnAttachmentClickListener {
    void onAttachmentClick(@NonNull AttachmentsListAdapter adapter, @NonNull Attachment attachment);
}
