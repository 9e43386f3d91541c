/*
 * Builds a snapshot of one attachment: its identifiers and mime type, the encrypted content, an
 * optional encrypted thumbnail, the plaintext byte count and the image dimensions. Static
 * factories turn AttachmentFile collections or existing Attachment objects into proxies. Each
 * constructor first swaps an external file for an internal Uri through initializeAttachmentFile,
 * then calls initializeData, where the nested Data class reads, encrypts, resizes and thumbnails
 * the content with the stream's content key for its current rotation. When Data creation fails or
 * yields null, the byte fields stay null and the numeric fields 0. toAttachment turns the metadata
 * back into an Attachment.
 */
package com.torrotra.android.attachments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.enums.MediaType;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.utils.BitmapUtils;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.FileUtils;
import com.torrotra.android.utils.IOUtils;
import com.torrotra.modules.common.IdUtils;
import com.torrotra.modules.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Contract;

public class AttachmentDataProxy {
    /**
     * Bounds handed to decodeSampledBitmapFromStream for image thumbnails; video thumbnails come
     * from createVideoThumbnail and are not bounded by these values.
     */
    private static final int THUMBNAIL_MAX_WIDTH    = 600;
    private static final int THUMBNAIL_MAX_HEIGHT   = 600;

    // do not resize the attachment image if the image is smaller than 1200 x 1200 pixels
    private static final int IMAGE_MAX_PIXEL_WIDTH_HEIGHT = 1200;

    /**
     * 12 * 1024 * 1024 = 12,582,912 bytes, compared by hasExceededSizeLimit against the plaintext
     * byte count, which for images is the size after any resize.
     */
    private static final int ATTACHMENT_SIZE_LIMIT = 1024 * 1024 * 12;

    /**
     * Bundle key that the AttachmentFile constructor reads to override the file's own mime type.
     */
    public static final String MIME_TYPE = "MIME_TYPE";

    /**
     * Null when no Data was built, for example when the file was missing or an exception was
     * caught.
     */
    @Nullable
    private final byte[] mEncryptedData;

    /**
     * Also null when no thumbnail was produced, as for content that is neither an image nor a
     * video with a file.
     */
    @Nullable
    private final byte[] mEncryptedThumbnailData;

    @Nullable
    private final String objectId;
    @NonNull
    private final String streamId;
    @Nullable
    private final String creatorId;
    @Nullable
    private final String messageId;
    @Nullable
    private final String name;
    @NonNull
    private final String fileId;
    @Nullable
    private final String encryptedFileKey;
    @Nullable
    private final AttachmentFile attachmentFile;
    @NonNull
    private final String mimeType;

    /**
     * Length of the plaintext that was encrypted: the possibly resized bytes for images, the raw
     * bytes otherwise, and 0 when no Data was built.
     */
    private final int mNumberOfDecryptedBytes;
    /**
     * Pixel dimensions of the stored image; they stay 0 for non-images and failures.
     */
    private final int mHeight;
    private final int mWidth;
    private final int mThumbnailHeight;
    private final int mThumbnailWidth;

    @NonNull
    public static List<AttachmentDataProxy> fromUrisWithExtras(@NonNull ContentKeyType contentKeyType,
                                                               @NonNull String streamId,
                                                               @Nullable String messageId,
                                                               @Nullable String senderId,
                                                               @Nullable Collection<AttachmentFile> attachmentFiles,
                                                               @Nullable Bundle additionalInfo) {
        // Both branches return a new list, so callers can always add to the result.
        if (CollectionUtils.isEmpty(attachmentFiles)) {
            return new ArrayList<>();
        } else {
            List<AttachmentDataProxy> proxies = new ArrayList<>();

            // All proxies here share messageId, sender and the extras Bundle, so one MIME_TYPE
            // entry in the Bundle overrides the mime type of every file in the batch.
            for (AttachmentFile attachmentFile : attachmentFiles) {
                proxies.add(new AttachmentDataProxy(
                        contentKeyType,
                        streamId,
                        messageId,
                        senderId,
                        attachmentFile,
                        additionalInfo));
            }

            return proxies;
        }
    }

    @NonNull
    public static List<AttachmentDataProxy> fromAttachments(@NonNull ContentKeyType contentKeyType,
                                                            @Nullable Collection<Attachment> attachments) {
        if (CollectionUtils.isEmpty(attachments)) {
            return new ArrayList<>();
        } else {
            List<AttachmentDataProxy> proxies = new ArrayList<>();

            for (Attachment attachment : attachments) {
                // The delegating constructor keeps each attachment's existing objectId.
                proxies.add(new AttachmentDataProxy(contentKeyType, attachment));
            }

            return proxies;
        }
    }

    @NonNull
    public static List<AttachmentDataProxy> fromOriginalAttachments(@NonNull ContentKeyType contentKeyType,
                                                                    @Nullable Collection<Attachment> attachments) {
        if (CollectionUtils.isEmpty(attachments)) {
            return new ArrayList<>();
        } else {
            List<AttachmentDataProxy> proxies = new ArrayList<>();

            for (Attachment attachment : attachments) {
                // Each proxy gets a fresh random objectId, while fileId, encryptedFileKey and the
                // other metadata are copied from the attachment.
                final String objectId = IdUtils.randomUUID();
                proxies.add(new AttachmentDataProxy(contentKeyType, attachment, objectId));
            }

            return proxies;
        }
    }

    /**
     * Builds a proxy for a new file: objectId and fileId are freshly generated and
     * encryptedFileKey stays null.
     */
    private AttachmentDataProxy(@NonNull ContentKeyType contentKeyType,
                                @NonNull String streamId,
                                @Nullable String messageId,
                                @Nullable String creatorId,
                                @NonNull AttachmentFile attachmentFile,
                                @Nullable Bundle additionalInfo) {
        this.objectId = IdUtils.randomUUID();
        this.streamId = streamId;
        this.messageId = messageId;
        this.creatorId = creatorId;
        this.fileId = IdUtils.randomUUID();
        this.encryptedFileKey = null;
        // This must run before initializeData, which reads this.attachmentFile rather than the
        // parameter, so the internal copy is the file that gets read.
        this.attachmentFile = initializeAttachmentFile(attachmentFile, contentKeyType, streamId);
        String resolvedMimeType = additionalInfo != null
                ? additionalInfo.getString(MIME_TYPE, attachmentFile.getMimeType())
                : attachmentFile.getMimeType();
        this.mimeType = resolvedMimeType != null ? resolvedMimeType : "*/*";
        this.name = attachmentFile.getName();
        Data data = initializeData(
                this.attachmentFile,
                mimeType,
                contentKeyType,
                streamId);

        // A failed or null Data leaves both byte arrays null and every size field 0, so
        // hasExceededSizeLimit returns false for such a proxy.
        mEncryptedData = data != null ? data.encryptedData : null;
        mEncryptedThumbnailData = data != null ? data.encryptedThumbnailData : null;

        mNumberOfDecryptedBytes = data != null ? data.numberOfDecryptedBytes : 0;
        mHeight = data != null ? data.height : 0;
        mWidth = data != null ? data.width : 0;

        mThumbnailHeight = data != null ? data.thumbnailHeight : 0;
        mThumbnailWidth = data != null ? data.thumbnailWidth : 0;
    }

    /**
     * Copies metadata from an existing Attachment but rebuilds the content from its file. The
     * objectId comes from the caller: either the attachment's own id or a new random one.
     */
    private AttachmentDataProxy(@NonNull ContentKeyType contentKeyType,
                                @NonNull Attachment attachment,
                                @NonNull String objectId) {
        this.objectId = objectId;
        this.streamId = attachment.streamId;
        this.messageId = attachment.messageId;
        this.creatorId = attachment.creatorId;
        this.name = attachment.name;
        this.mimeType = attachment.mimeType;
        this.fileId = attachment.fileId;
        this.encryptedFileKey = attachment.encryptedFileKey;

        this.attachmentFile = initializeAttachmentFile(attachment.attachmentFile, contentKeyType, attachment.streamId);
        Data data = initializeData(
                this.attachmentFile,
                mimeType,
                contentKeyType,
                attachment.streamId);

        mEncryptedData = data != null ? data.encryptedData : null;
        mEncryptedThumbnailData = data != null ? data.encryptedThumbnailData : null;

        mNumberOfDecryptedBytes = data != null ? data.numberOfDecryptedBytes : 0;
        mHeight = data != null ? data.height : 0;
        mWidth = data != null ? data.width : 0;

        mThumbnailHeight = data != null ? data.thumbnailHeight : 0;
        mThumbnailWidth = data != null ? data.thumbnailWidth : 0;
    }

    private AttachmentDataProxy(@NonNull ContentKeyType contentKeyType, @NonNull Attachment attachment) {
        this(contentKeyType, attachment, attachment.objectId);
    }

    /**
     * A null file returns null, as the Contract records.
     */
    @Contract("null, _, _ -> null")
    @Nullable
    private static AttachmentFile initializeAttachmentFile(@Nullable AttachmentFile attachmentFile, @NonNull ContentKeyType contentKeyType, @NonNull String streamId) {
        // A file that already has an encrypted Uri is used unchanged.
        if (attachmentFile == null || null != attachmentFile.getEncryptedUri()) {
            return attachmentFile;
        }

        final String attachmentFileName = attachmentFile.getName();
        if (null == attachmentFileName) {
            return attachmentFile;
        }

        // Resolves an internal Uri for the external one through FileUtils, using the file name,
        // content key type and stream. A null result keeps the original file.
        final Uri attachmentEncryptedUri = FileUtils.externalUriToInternalUri(BaseApp.getContext(), attachmentFile.getUri(),
                attachmentFileName, contentKeyType, streamId);
        if (null == attachmentEncryptedUri) {
            return attachmentFile;
        }
        // The new AttachmentFile wraps only the internal Uri, and the constructor stores it in
        // place of the original.
        return new AttachmentFile(attachmentEncryptedUri);
    }

    /**
     * Re-creates a proxy for a new stream, message and creator from already-decrypted bytes. Name,
     * fileId, mime type and encryptedFileKey come from the source proxy, while the content is
     * encrypted again with the key of the given stream.
     */
    public AttachmentDataProxy(@NonNull AttachmentDataProxy attachmentDataProxy,
                               @NonNull byte[] decryptedData,
                               @NonNull String objectId,
                               @NonNull String messageId,
                               @NonNull String creatorId,
                               @NonNull ContentKeyType contentKeyType,
                               @NonNull String streamId) {
        this.objectId = objectId;
        this.streamId = streamId;
        this.messageId = messageId;
        this.creatorId = creatorId;
        this.name = attachmentDataProxy.name;
        this.fileId = attachmentDataProxy.fileId;

        this.mimeType = attachmentDataProxy.mimeType;
        this.encryptedFileKey = attachmentDataProxy.encryptedFileKey;

        // encrypt with the streamId which is associated with the new created attachment
        this.attachmentFile = initializeAttachmentFile(attachmentDataProxy.attachmentFile, contentKeyType, streamId);
        // The overload that takes bytes skips reading the cache file and encrypts decryptedData
        // directly; the file is used only for a video thumbnail.
        Data data = initializeData(
                this.attachmentFile,
                mimeType,
                contentKeyType,
                streamId,
                decryptedData);

        mEncryptedData = data != null ? data.encryptedData : null;
        mEncryptedThumbnailData = data != null ? data.encryptedThumbnailData : null;

        mNumberOfDecryptedBytes = data != null ? data.numberOfDecryptedBytes : 0;
        mHeight = data != null ? data.height : 0;
        mWidth = data != null ? data.width : 0;

        mThumbnailHeight = data != null ? data.thumbnailHeight : 0;
        mThumbnailWidth = data != null ? data.thumbnailWidth : 0;
    }

    @Nullable
    private static Data initializeData(@Nullable AttachmentFile attachmentFile,
                                       @NonNull String mimeType,
                                       @NonNull ContentKeyType contentKeyType,
                                       @NonNull String streamId) {
        // With no file there is nothing to read, so there is no Data and every field takes its
        // default.
        if (attachmentFile == null) {
            return null;
        }

        // Any exception, IOException from reading included, is logged locally and remotely and
        // turned into null, so construction does not fail on it.
        try {
            return Data.create(attachmentFile, mimeType, contentKeyType, streamId);
        } catch (Exception e) {
            Log.e(e, "Failed to initialize attachment data.");
            RemoteLogging.logException(e);

            return null;
        }
    }

    @Nullable
    private static Data initializeData(@Nullable AttachmentFile attachmentFile,
                                       @NonNull String mimeType,
                                       @NonNull ContentKeyType contentKeyType,
                                       @NonNull String streamId,
                                       @NonNull byte[] decryptedData) {
        // Unlike the other overload, this one accepts a null file, because the content comes from
        // decryptedData.
        try {
            return Data.create(attachmentFile, mimeType, contentKeyType, streamId, decryptedData);
        } catch (Exception e) {
            Log.e(e, "Failed to initialize attachment data.");
            RemoteLogging.logException(e);

            return null;
        }
    }

    /**
     * True only when the count is strictly above the limit: exactly 12,582,912 bytes is not
     * exceeded, while 13,000,000 is. A proxy whose Data failed counts 0 bytes and passes.
     */
    public boolean hasExceededSizeLimit() {
        return getNumberOfDecryptedBytes() > ATTACHMENT_SIZE_LIMIT;
    }

    @NonNull
    public Attachment toAttachment() {
        // Carries metadata and the file reference only; callers read the encrypted bytes
        // separately through getEncryptedData and getEncryptedThumbnailData.
        Attachment attachment = new Attachment();
        attachment.objectId = objectId;
        attachment.streamId = streamId;
        attachment.messageId = messageId;
        attachment.creatorId = creatorId;
        attachment.name = name;
        attachment.fileId = fileId;
        attachment.mimeType = mimeType;
        attachment.attachmentFile = attachmentFile;
        attachment.height = mHeight;
        attachment.width = mWidth;
        attachment.thumbnailHeight = mThumbnailHeight;
        attachment.thumbnailWidth = mThumbnailWidth;

        // fileType is the lower-cased mime type, so "image/PNG" becomes "image/png".
        attachment.fileType = getMimeType() != null ?
                getMimeType().toLowerCase() : null;
        // The date is stamped at each call, so calls made at different times give different dates.
        attachment.date = ClockUtils.currentTimeMillis();
        attachment.encryptedFileKey = encryptedFileKey;
        return attachment;
    }

    @Nullable
    public byte[] getEncryptedData() {
        return mEncryptedData;
    }

    @Nullable
    public byte[] getEncryptedThumbnailData() {
        return mEncryptedThumbnailData;
    }

    public int getNumberOfDecryptedBytes() {
        return mNumberOfDecryptedBytes;
    }

    @NonNull
    public String getFileId() {
        return fileId;
    }

    @NonNull
    public String getMimeType() {
        return mimeType;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getObjectId() {
        return objectId;
    }

    @NonNull
    public String getStreamId() {
        return streamId;
    }

    /**
     * Holds the result of reading, encrypting and measuring one attachment's content; it is built
     * only through the three create overloads.
     */
    public static class Data {
        @Nullable
        private final byte[] encryptedData;
        @Nullable
        private final byte[] encryptedThumbnailData;

        private final int numberOfDecryptedBytes;
        private final int height;
        private final int width;

        private final int thumbnailHeight;
        private final int thumbnailWidth;

        @Nullable
        private static Data create(@NonNull AttachmentFile attachmentFile, @NonNull String mimeType, @NonNull ContentKeyType contentKeyType, @NonNull String streamId) throws IOException {
            // The rotation id is fetched first, the key is then fetched for that rotation, and the
            // same id is passed to each encrypt call, which keeps key and rotation in step.
            long rotationId = DataServer.instance().getRotationIdForStream(streamId);
            String attachmentKey = DataServer.instance().getContentKeyForStream(contentKeyType, streamId, rotationId);

            byte[] encryptedData;
            byte[] decryptedData;
            // With an encrypted Uri, the cache file is treated as ciphertext and decrypted to get
            // the plaintext. Otherwise it is treated as plaintext and encrypted here.
            if (attachmentFile.getEncryptedUri() != null) {
                // could be already encrypted data

                String name = attachmentFile.getName();
                if (name == null) {
                    return null;
                }
                // The file is looked up by attachment name in the app cache directory, not through
                // the Uri; a missing file yields null Data.
                File attachmentEncryptedFile = new File(BaseApp.getContext().getCacheDir(), name);
                FileInputStream fileInputStream;
                try {
                    fileInputStream = new FileInputStream(attachmentEncryptedFile);
                } catch (FileNotFoundException e) {
                    return null;
                }
                // readFullyAndClose takes over the stream from here. A null read or a null decrypt
                // ends with null Data.
                encryptedData = IOUtils.readFullyAndClose(fileInputStream);
                if (encryptedData == null) {
                    return null;
                }
                decryptedData = CryptoHelper.decrypt(encryptedData, attachmentKey);
                if (decryptedData == null) {
                    return null;
                }
            } else {
                Log.w("Attachment data proxy using raw unencrypted source attachment file uri: %s", attachmentFile.getUri());

                String name = attachmentFile.getName();
                if (name == null) {
                    return null;
                }
                File attachmentFileSource = new File(BaseApp.getContext().getCacheDir(), name);
                FileInputStream fileInputStream;
                try {
                    fileInputStream = new FileInputStream(attachmentFileSource);
                } catch (FileNotFoundException e) {
                    return null;
                }
                // Same cache-directory lookup as the other branch; here the bytes read are the
                // plaintext.
                decryptedData = IOUtils.readFullyAndClose(fileInputStream);
                if (decryptedData == null) {
                    return null;
                }
                // Encrypted with the current rotation id. Non-images keep this ciphertext, while
                // for images the six-argument create replaces it.
                encryptedData = CryptoHelper.encrypt(decryptedData, attachmentKey, rotationId);
                if (encryptedData == null) {
                    return null;
                }
            }

            return create(attachmentFile, mimeType, attachmentKey, rotationId, decryptedData, encryptedData);
        }

        @Nullable
        private static Data create(@Nullable AttachmentFile attachmentFile, @NonNull String mimeType, @NonNull ContentKeyType contentKeyType, @NonNull String streamId, @NonNull byte[] decryptedData) {
            // Same key lookup as the other overload, but for the caller's stream, so a copy gets
            // keyed to its new stream.
            long rotationId = DataServer.instance().getRotationIdForStream(streamId);
            String attachmentKey = DataServer.instance().getContentKeyForStream(contentKeyType, streamId, rotationId);

            byte[] encryptedData = CryptoHelper.encrypt(decryptedData, attachmentKey, rotationId);
            if (encryptedData == null) {
                return null;
            }

            return create(attachmentFile, mimeType, attachmentKey, rotationId, decryptedData, encryptedData);
        }

        /**
         * Shared final step. Images are measured, get their EXIF rotation corrected, are downsized
         * when large, are encrypted again and get a sampled thumbnail. Videos with a file get a
         * thumbnail from the file Uri. All other content passes through with no thumbnail.
         */
        @NonNull
        private static Data create(@Nullable AttachmentFile attachmentFile,
                                   @NonNull String mimeType,
                                   @NonNull String attachmentKey,
                                   long rotationId,
                                   @NonNull byte[] decryptedData,
                                   @NonNull byte[] encryptedData) {
            byte[] encryptedThumbnailData;
            byte[] resizedDecryptedData;
            int height = 0;
            int width = 0;
            int thumbnailHeight = 0;
            int thumbnailWidth = 0;
            int numberOfDecryptedBytes;
            Bitmap thumbnail = null;

            // The branch is chosen by a prefix match of the mime type against the MediaType value.
            if (mimeType.startsWith(MediaType.IMAGE.getValue())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without building pixels. Bytes
                // that cannot be decoded leave both at -1, which falls into the keep-as-is branch
                // below.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(decryptedData, 0, decryptedData.length, options);
                width = options.outWidth;
                height = options.outHeight;

                // This runs after measuring, so width and height still hold the bounds taken
                // before the rotation correction; they change only if the image is resized.
                decryptedData = BitmapUtils.correctExifRotation(decryptedData);

                // Both sides must be under 1200 to skip resizing. 1000x800 is kept as is, while
                // 1600x900 or 1200x500 is decoded again within 1200x1200, compressed again, and
                // its new size becomes width and height.
                if (width < IMAGE_MAX_PIXEL_WIDTH_HEIGHT && height < IMAGE_MAX_PIXEL_WIDTH_HEIGHT) {
                    resizedDecryptedData = decryptedData;
                } else {
                    Bitmap resizedBitmap = BitmapUtils.decodeByteArray(decryptedData, IMAGE_MAX_PIXEL_WIDTH_HEIGHT, IMAGE_MAX_PIXEL_WIDTH_HEIGHT);
                    width = resizedBitmap.getWidth();
                    height = resizedBitmap.getHeight();
                    resizedDecryptedData = BitmapUtils.bitmapToCompressedByteArray(resizedBitmap, mimeType);
                }
                // Replaces the ciphertext passed in, so the stored data, the byte count and the
                // thumbnail all come from the same possibly rotated and resized bytes.
                encryptedData = CryptoHelper.encrypt(resizedDecryptedData, attachmentKey, rotationId);
                numberOfDecryptedBytes = resizedDecryptedData.length;

                thumbnail = BitmapUtils.decodeSampledBitmapFromStream(resizedDecryptedData, THUMBNAIL_MAX_WIDTH, THUMBNAIL_MAX_HEIGHT);
            } else {
                // Non-images keep the ciphertext passed in and count the raw length.
                numberOfDecryptedBytes = decryptedData.length;

                if (attachmentFile != null) {
                    // Video thumbnails are built from the file Uri, so a null file, which the copy
                    // constructor can pass, gives no thumbnail.
                    if (mimeType.startsWith(MediaType.VIDEO.getValue())) {
                        thumbnail = BitmapUtils.createVideoThumbnail(BaseApp.getContext(), attachmentFile.getUri());
                    }
                }
            }

            // The thumbnail is compressed for the attachment's mime type and encrypted with the
            // same key and rotation as the content.
            if (thumbnail != null) {
                thumbnailHeight = thumbnail.getHeight();
                thumbnailWidth = thumbnail.getWidth();
                byte[] resizedDecryptedThumbnailData = BitmapUtils.bitmapToCompressedByteArray(thumbnail, mimeType);
                encryptedThumbnailData = CryptoHelper.encrypt(resizedDecryptedThumbnailData, attachmentKey, rotationId);
            } else {
                encryptedThumbnailData = null;
            }

            // Arguments follow the private constructor's order: height first, then width.
            return new Data(
                    height,
                    width,
                    numberOfDecryptedBytes,
                    encryptedData,
                    thumbnailHeight,
                    thumbnailWidth,
                    encryptedThumbnailData
            );
        }

        private Data(int height,
                     int width,
                     int numberOfDecryptedBytes,
                     @Nullable byte[] encryptedData,
                     int thumbnailHeight,
                     int thumbnailWidth,
                     @Nullable byte[] encryptedThumbnailData) {
            this.height = height;
            this.width = width;
            this.numberOfDecryptedBytes = numberOfDecryptedBytes;
            this.encryptedData = encryptedData;

            this.thumbnailHeight = thumbnailHeight;
            this.thumbnailWidth = thumbnailWidth;
            this.encryptedThumbnailData = encryptedThumbnailData;
        }
    }
}
