/*
 * Maps a domain MessageAttachment to an AttachmentItem. It takes the image url, or an empty string
 * when there is none, and works out the extension and the type.
 */
@file:JvmName("AttachmentItemKt")

package com.torrotra.modules.ui.rich.text.editor.attachments

import com.torrotra.modules.domain.MessageAttachment

fun MessageAttachment.toAttachmentItem(): AttachmentItem =
    AttachmentItem(
        id = id,
        url = imageUrl.orEmpty(),
        name = name,
        extension = AttachmentItem.getExtension(contentType, name),
        sizeInBytes = sizeInBytes,
        type = AttachmentItem.getType(contentType)
    )
