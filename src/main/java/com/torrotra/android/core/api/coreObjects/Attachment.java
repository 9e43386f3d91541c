/*
 * Models a message attachment and turns its file and thumbnail identifiers into download URLs on
 * the pod's base URI. getSmallestUrl and getFullUrl both pass an identifier to the private getUrl,
 * which picks the endpoint and query parameters from the encryption key, the message IDs and a
 * canary flag. Type checks come from fileType through AttachmentType, and the preview aspect ratio
 * uses them to limit itself to images and videos.
 */
package com.torrotra.android.core.api.coreObjects;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Attachment implements Serializable {
    public static final CloningBooth<Attachment> CLONING_BOOTH = Attachment::new;

    private static final String PATH_ATTACHMENT_DOWNLOAD = "webcontroller/attachment/download";
    private static final String PATH_ATTACHMENT_DOWNLOAD_WITH_ENCRYPTED_BLAST_ENABLED = "maestro/api/v1/attachments";

    public String objectId;
    public String name;
    public String fileId;
    public String messageId;
    public String updatedMessageId;
    public String streamId;
    public int size;
    public long date;
    public String fileType;
    public String mimeType;
    public String creatorId;
    public boolean encrypted;
    public Map<AttachmentSize, String> thumbnailImages;
    public int height;
    public int width;
    public int thumbnailHeight;
    public int thumbnailWidth;
    public String encryptedFileKey;
    public AttachmentFile attachmentFile;

    public Attachment() {
        // Starts with an empty map so the thumbnail methods can use it without null checks.
        thumbnailImages = new HashMap<>();
    }

    private Attachment(@NonNull Attachment attachment) {
        this.objectId = attachment.objectId;
        this.name = attachment.name;
        this.fileId = attachment.fileId;
        this.messageId = attachment.messageId;
        this.updatedMessageId = attachment.updatedMessageId;
        this.streamId = attachment.streamId;
        this.size = attachment.size;
        this.date = attachment.date;
        this.fileType = attachment.fileType;
        this.mimeType = attachment.mimeType;
        this.creatorId = attachment.creatorId;
        // The map is built through CloningBooth.clone rather than assigned, while attachmentFile
        // below is assigned, so both objects refer to the same AttachmentFile.
        this.thumbnailImages = CloningBooth.clone(attachment.thumbnailImages, new CloningBooth.Enum<>(), CloningBooth.STRING_CLONING_BOOTH);
        this.attachmentFile = attachment.attachmentFile;
        this.encrypted = attachment.encrypted;
        this.height = attachment.height;
        this.width = attachment.width;
        this.thumbnailHeight = attachment.thumbnailHeight;
        this.thumbnailWidth = attachment.thumbnailWidth;
        this.encryptedFileKey = attachment.encryptedFileKey;
    }

    @NonNull
    public AttachmentType getType() {
        return AttachmentType.getAttachmentType(fileType);
    }

    public void addThumbnail(@NonNull AttachmentSize size, @NonNull String url) {
        thumbnailImages.put(size, url);
    }

    @Nullable
    public String getThumbnail(@NonNull AttachmentSize size) {
        return thumbnailImages.get(size);
    }

    @Nullable
    public String getSmallestUrl(@NonNull AttachmentSize size) {
        String url = thumbnailImages.get(size);
        // Steps upward through AttachmentSize by ordinal from the requested size until a URL is
        // found or LARGE has been checked, so the walk relies on LARGE being reachable by stepping
        // forward.
        while (url == null && size != AttachmentSize.LARGE) {
            size = AttachmentSize.values()[size.ordinal() + 1];
            url = thumbnailImages.get(size);
        }

        // With no thumbnail at or above the requested size, the full file URL is used, which is
        // itself null when fileId is empty.
        if (url == null) {
            return getFullUrl();
        } else {
            return getUrl(url);
        }
    }

    /**
     * Only the LARGE thumbnail counts as a preview; smaller sizes alone give false.
     */
    public boolean hasPreviewUrl() {
        return thumbnailImages.get(AttachmentSize.LARGE) != null;
    }

    @Nullable
    public String getFullUrl() {
        if (hasFullUrl()) {
            return getUrl(fileId);
        } else {
            return null;
        }
    }

    private boolean hasFullUrl() {
        return StringUtils.isNotEmpty(fileId);
    }

    @NonNull
    private String getUrl(@NonNull String id) {
        Uri baseUri = DataServer.instance().getRemoteDataManager().getPodBaseUri();
        String encodedMessageId;
        // With the UPDATE_MESSAGE canary flag on, a non-null updatedMessageId takes precedence
        // over messageId. IDs are decoded first because appendQueryParameter encodes them again,
        // so an ID holding %2F goes out as %2F, not %252F.
        if ((CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE) && updatedMessageId != null)) {
            encodedMessageId = Uri.decode(updatedMessageId);
        } else {
            encodedMessageId = Uri.decode(messageId);
        }

        // Only the presence of encryptedFileKey selects the endpoint; the key itself is not sent.
        // Each branch keeps its own parameter spelling, fileId here and fileid below.
        if (encryptedFileKey != null) {
            return baseUri.buildUpon()
                    .appendEncodedPath(PATH_ATTACHMENT_DOWNLOAD_WITH_ENCRYPTED_BLAST_ENABLED)
                    .appendQueryParameter("fileId", Uri.decode(id))
                    .appendQueryParameter("messageid", encodedMessageId)
                    .appendQueryParameter("isEncrypted", Boolean.toString(encrypted))
                    .appendQueryParameter("streamId", Uri.decode(streamId))
                    .build()
                    .toString();
        } else {
            return baseUri.buildUpon().appendEncodedPath(PATH_ATTACHMENT_DOWNLOAD)
                    .appendQueryParameter("fileid", Uri.decode(id))
                    .appendQueryParameter("messageid", encodedMessageId).build().toString();
        }
    }

    public boolean isImage() {
        return getType() == AttachmentType.IMAGE;
    }

    public boolean isVideo() {
        return getType() == AttachmentType.VIDEO;
    }

    public boolean isMedia() {
        return isImage() || isVideo();
    }

    public float getPreviewAspectRatio() {
        // -1 means no usable ratio: a non-media attachment, or media without positive thumbnail or
        // original dimensions.
        float aspectRatio = -1;
        if (isMedia()) {
            int width = thumbnailWidth;
            int height = thumbnailHeight;
            // Thumbnail dimensions win only when both are positive; otherwise both originals must
            // be. A 0 by 0 thumbnail over a 1920 by 1080 original gives about 1.78, and a 200 by
            // 100 thumbnail gives 2.0 whatever the original.
            if (width <= 0 || height <= 0) {
                width = this.width;
                if (width <= 0) {
                    return aspectRatio;
                }

                height = this.height;
                if (height <= 0) {
                    return aspectRatio;
                }
            }

            aspectRatio = (float) width / height;
        }
        return aspectRatio;
    }

    public boolean hasFile() {
        return attachmentFile != null;
    }
}
