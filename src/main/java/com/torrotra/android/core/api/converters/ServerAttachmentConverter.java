/*
 * Converts server attachment JSON into Attachment objects and back. Reading fills name, ids, size,
 * date, content type, creator, encryption flag, dimensions and up to four thumbnail URLs keyed by
 * pixel size. The overload with stream and message ids also assigns a fresh random objectId and
 * overrides the ids taken from the JSON. Writing emits one map per attachment, with thumbnails
 * keyed by each AttachmentSize value.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.common.IdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerAttachmentConverter {
    /**
     * Json -> Attachment
     */
    @NonNull
    public static Attachment convertFromJson(@Nullable Map json) {

        final MapParser map = new MapParser(json);

        Attachment attachment = new Attachment();

        attachment.name = map.getStringValue("name");
        attachment.fileId = map.getStringValue("fileId");
        attachment.messageId = map.getStringValue("messageId");
        attachment.streamId = map.getStringValue("streamId");
        attachment.size = map.getIntValue("sizeInBytes");
        attachment.date = map.getLongValue("date");

        // file type is the content type in lowercase
        String type = map.getStringValue("contentType");
        // fileType is the lowercase content type while mimeType keeps the original case. For
        // example, "Image/PNG" gives fileType "image/png" and mimeType "Image/PNG".
        attachment.fileType = type != null ? type.toLowerCase() : null;

        attachment.mimeType = map.getStringValue("contentType");

        attachment.creatorId = String.valueOf(map.getLongValue("creatorId"));

        attachment.encrypted = map.getBoolValue("encrypted");

        attachment.width = map.getIntValue("width");
        attachment.height = map.getIntValue("height");

        MapParser images = map.getMapParserValue("images");
        // Thumbnail URLs come from images keyed "50", "150", "500" and "600" and are stored under
        // TINY, SMALL, MEDIUM and LARGE respectively.
        attachment.addThumbnail(AttachmentSize.TINY, images.getStringValue("50"));
        attachment.addThumbnail(AttachmentSize.SMALL, images.getStringValue("150"));
        attachment.addThumbnail(AttachmentSize.MEDIUM, images.getStringValue("500"));
        attachment.addThumbnail(AttachmentSize.LARGE, images.getStringValue("600"));

        return attachment;
    }

    /**
     * Json -> Attachment (also sets stream/message specific info)
     */
    @NonNull
    public static Attachment convertFromJson(@Nullable Map json,
                                             @NonNull String streamId,
                                             @NonNull String messageId,
                                             @Nullable String updatedMessageId) {
        // Each call generates a new random objectId, so converting the same JSON twice yields
        // attachments with different object ids; streamId and messageId from the arguments replace
        // any values in the JSON.
        final Attachment attachment = convertFromJson(json);

        attachment.objectId = IdUtils.randomUUID(); // generate a random ID for jsonObject
        attachment.streamId = streamId;
        attachment.messageId = messageId;
        attachment.updatedMessageId = updatedMessageId;

        return attachment;
    }

    @NonNull
    public static List<Map<String, Object>> convertToJson(@NonNull List<Attachment> attachments) {
        // Same as the two-argument form with no entityId, so each attachment keeps its own
        // creatorId.
        return convertToJson(attachments, null);
    }

    /**
     * Attachment -> Json
     */
    @NonNull
    public static List<Map<String, Object>> convertToJson(@NonNull List<Attachment> attachments,
                                                          @Nullable String entityId) {
        List<Map<String, Object>> output = new ArrayList<>();
        for (Attachment attachment: attachments) {
            // One map per attachment, in list order.
            output.add(convertToJson(attachment, entityId));
        }
        return output;
    }

    @VisibleForTesting
    @NonNull
    public static Map<String, Object> convertToJson(@NonNull Attachment attachment,
                                                    @Nullable String entityId) {
        Map<String, Object> json = new HashMap<>();
        json.put("fileId", attachment.fileId);
        // A non-null entityId replaces the attachment's own creatorId in the output.
        json.put("creatorId", entityId == null ? attachment.creatorId : entityId);
        json.put("name", attachment.name);
        json.put("sizeInBytes", attachment.size);
        json.put("contentType", attachment.mimeType);
        json.put("description", null);
        json.put("images", convertImagesToJson(attachment.thumbnailImages));
        json.put("encrypted", attachment.encrypted);

        // Dimensions are written only when at least one thumbnail dimension is positive, and they
        // come from the thumbnail size rather than the width and height fields.
        if (attachment.thumbnailWidth > 0 || attachment.thumbnailHeight > 0) {
            json.put("height", attachment.thumbnailHeight);
            json.put("width", attachment.thumbnailWidth);
        }

        return json;
    }

    @VisibleForTesting
    @NonNull
    public static Map<String, String> convertImagesToJson(@Nullable Map<AttachmentSize, String> images) {
        // A null or empty input gives an empty map; keys are each AttachmentSize's string value.
        Map<String, String> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(images)) {
            for (Map.Entry<AttachmentSize, String> entry: images.entrySet()) {
                map.put(entry.getKey().getValue(), entry.getValue());
            }
        }
        return map;
    }
}
