package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.network.http.Request;

/**
 * Uploads the encrypted thumbnail of an attachment once the attachment itself is uploaded.
 */
public class ThumbnailUploadRequest extends BaseAttachmentUploadRequest {

    public static final String THUMBNAIL = "thumbnail";

    public ThumbnailUploadRequest(@NonNull String streamId, @NonNull AttachmentDataProxy attachmentDataProxy) {
        super(RequestType.THUMBNAIL_UPLOAD, streamId, attachmentDataProxy, attachmentDataProxy.getEncryptedThumbnailData());
    }

    @Override
    public void configureRequestBody(@NonNull Request.MultipartBody requestBody) {
        // Thumbnails report no progress.
    }

    @NonNull
    @Override
    public String resultKey() {
        return THUMBNAIL;
    }
}
