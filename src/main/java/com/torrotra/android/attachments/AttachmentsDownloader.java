/*
 * Downloads an attachment's bytes and decrypts them with keys derived from the stream.
 * downloadAndDecryptAsync runs the request and pairs the decrypted bytes, or null, with the HTTP
 * status code. downloadAndDecrypt subscribes to that pair and turns it into one listener callback,
 * either success with bytes or failure with a status code.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.AttachmentDownloadRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;

import kotlin.Pair;

import org.apache.commons.lang.StringUtils;

import rx.Observable;

public class AttachmentsDownloader {

    /**
     * A listener gets exactly one of these calls per download: onSuccess with non-null bytes, or
     * onFailure with the response status code, or 0 when the request stream errored.
     */
    public interface IAttachmentsLoaderListener {
        void onSuccess(@NonNull final String url, @NonNull final Attachment attachment, @Nullable final byte[] rawBytes);
        void onFailure(@NonNull final String url, final int statusCode);
    }

    @Deprecated
    @NonNull
    public static AttachmentsDownloader instance() {
        return ((BaseApp) BaseApp.getContext().getApplicationContext()).getDependenciesContainer().getAttachmentsDownloader();
    }

    public void downloadAndDecrypt(@NonNull final Attachment attachment, @NonNull final String url, @Nullable StreamData streamData,
                                   @NonNull final IAttachmentsLoaderListener listener) {
        Observable<Pair<byte[], Integer>> observable = downloadAndDecryptAsync(attachment, url, streamData);
        observable.subscribe(decryptResult -> {
            final byte[] rawBytes = decryptResult.getFirst();

            if (rawBytes != null) {
                listener.onSuccess(url, attachment, rawBytes);
            } else {
                // Null bytes mean either an error response or a failed decryption, so the status
                // code is passed on. For example, a 413 response reaches the listener as
                // onFailure(url, 413).
                listener.onFailure(url, decryptResult.getSecond());
            }
        }, error -> {
            // A thrown error has no HTTP status, so 0 is reported.
            listener.onFailure(url, 0);
        });
    }

    @NonNull
    public Observable<Pair<byte[], Integer>> downloadAndDecryptAsync(@NonNull final Attachment attachment, @NonNull final String url, @Nullable final StreamData streamData) {
        AttachmentDownloadRequest request = new AttachmentDownloadRequest(url);
        // Decryption runs inside map, so the result carries the status code whether or not
        // decryption succeeds.
        return DataServer.instance().execute(request).map(dataResponse -> new Pair<>(decrypt(attachment, streamData, dataResponse), dataResponse.getStatusCode()));
    }

    private static byte[] decrypt(@NonNull final Attachment attachment, @Nullable final StreamData streamData, @NonNull final DataResponse dataResponse) {
        if (dataResponse.isError()) return null;

        // The body is read from the response's "RAW_DATA_BYTES" entry, and a missing entry counts
        // as a failure.
        final byte[] bytes = (byte[]) dataResponse.get("RAW_DATA_BYTES");
        if (bytes == null) return null;

        // Without stream data there is no key to use, and the downloaded bytes are returned as
        // they are.
        if (streamData == null) return bytes;

        final String encryptedFileKey = attachment.encryptedFileKey;

        if (StringUtils.isEmpty(encryptedFileKey)) {
            // No file key: decrypt with the unwrapped stream key
            final String streamKey = CryptoHelper.getUnwrappedStreamKey(streamData, bytes);

            return CryptoHelper.decrypt(bytes, streamKey);
        } else {
            // The per-file key is unwrapped from the attachment's encrypted file key using the
            // stream data.
            final String attachmentFileKey = CryptoHelper.getAttachmentFileKey(encryptedFileKey, streamData);
            // If the file key cannot be derived, null is returned so that the download is
            // reported as failed.
            if (StringUtils.isEmpty(attachmentFileKey)) return null;
            return CryptoHelper.decrypt(bytes, attachmentFileKey);
        }
    }
}
