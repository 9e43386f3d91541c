/*
 * Classifies attachments by mapping exact MIME type strings to a small set of kinds, with UNKNOWN
 * for anything else.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public enum AttachmentType {
    UNKNOWN, IMAGE, VIDEO, PDF;

    private static final Map<String, AttachmentType> FILE_TYPES = new ImmutableMap.Builder<String, AttachmentType>()
            .put("image/png", IMAGE)
            .put("image/jpeg", IMAGE)
            .put("image/jpg", IMAGE)
            .put("image/gif", IMAGE)
            .put("image/bmp", IMAGE)
            .put("image/vnd.wap.wbmp", IMAGE)
            .put("image/tiff", IMAGE)
            .put("image/x-tiff", IMAGE)
            .put("image/tif", IMAGE)
            .put("image/*", IMAGE)
            .put("video/quicktime", VIDEO)
            .put("video/mp4", VIDEO)
            .put("application/mp4", VIDEO)
            .put("video/x-msvideo", VIDEO)
            .put("video/x-m4v", VIDEO)
            .put("application/pdf", PDF)
            .build();

    @NonNull
    public static AttachmentType getAttachmentType(@Nullable String fileType) {
        // A null or unlisted type, such as IMAGE/PNG, returns UNKNOWN.
        AttachmentType type = FILE_TYPES.get(fileType);
        return (type != null) ? type : UNKNOWN;
    }
}
