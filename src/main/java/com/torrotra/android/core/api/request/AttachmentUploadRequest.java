/*
 * Uploads an attachment's encrypted bytes to a stream through the shared base upload request.
 * Multipart progress is forwarded to the observer, tagged with the stream id, and the server's
 * reply is read under "attachment".
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.network.http.Request;

public class AttachmentUploadRequest extends BaseAttachmentUploadRequest {

    @NonNull private final AttachmentUploadObserver attachmentUploadObserver;

    public static final String ATTACHMENT = "attachment";

    public AttachmentUploadRequest(@NonNull String streamId,
                                   @NonNull AttachmentDataProxy attachmentDataProxy,
                                   @NonNull AttachmentUploadObserver attachmentUploadObserver) {
        // The encrypted data is taken from the proxy once, at construction, so the proxy must
        // already hold it when the request is built.
        super(RequestType.ATTACHMENT_UPLOAD, streamId, attachmentDataProxy, attachmentDataProxy.getEncryptedData());
        this.attachmentUploadObserver = attachmentUploadObserver;
    }

    @Override
    public void configureRequestBody(@NonNull Request.MultipartBody requestBody) {
        // The listener reports progress for the stream id passed to the base class, so an observer
        // tracking several uploads can tell them apart.
        requestBody.setProgressListener(progress -> attachmentUploadObserver.onUploadProgress(mStreamId, progress));
    }

    @Override
    @NonNull
    public String resultKey() {
        return ATTACHMENT;
    }

}
