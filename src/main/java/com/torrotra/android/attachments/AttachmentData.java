/*
 * Pairs an Attachment with either raw bytes or the attachment file's own Uri, and hands out a
 * local Uri for it. With bytes, the Uri is made on the first getLocalUri call through
 * AttachmentUtils.attachmentToUri and then kept in mLocalUri; without bytes, the file's Uri is
 * taken when the object is built.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.utils.AttachmentUtils;

/**
 * Wrapper around a CoreObjects Attachment and its associated data.
 */

class AttachmentData {
    @NonNull
    private final Attachment mAttachment;

    @Nullable
    private final byte[] mBytes;

    @NonNull
    private final ContentKeyType contentKeyType;

    @Nullable
    private Uri mLocalUri;

    public AttachmentData(@NonNull ContentKeyType contentKeyType, @NonNull Attachment attachment, @Nullable byte[] bytes) {
        this.contentKeyType = contentKeyType;
        mAttachment = attachment;
        mBytes = bytes;
    }

    public AttachmentData(@NonNull ContentKeyType contentKeyType, @NonNull Attachment attachment) {
        this.contentKeyType = contentKeyType;
        mAttachment = attachment;
        mBytes = null;
        mLocalUri = attachment.attachmentFile.getUri();
    }

    @Nullable
    public Uri getLocalUri(@NonNull Context context) {
        // The conversion runs at most once while it succeeds; if it returns null and bytes exist,
        // the next call tries again, and without bytes a null Uri stays null.
        if (mLocalUri == null && mBytes != null) {
            mLocalUri = AttachmentUtils.attachmentToUri(context, contentKeyType, mAttachment, mBytes);
        }
        return mLocalUri;
    }

    @NonNull
    public Attachment getAttachment() {
        return mAttachment;
    }
}
