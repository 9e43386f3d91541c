/*
 * Converts a message's network attachments into domain attachments tied to a local message ID.
 * Attachments missing an ID, name, content type or size are logged with the message's remote ID
 * and left out, while image URL, width and height may stay null.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Attachment
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now
import java.time.Clock

fun Message.toDomainAttachments(clock: Clock, messageId: Long, messageRemoteId: String): List<MessageAttachment> {
    return attachments.toDomainAttachments(clock, messageId, messageRemoteId)
}

fun Iterable<Attachment>.toDomainAttachments(clock: Clock, messageId: Long, messageRemoteId: String): List<MessageAttachment> {
    // The fold carries one growing list through every attachment, so output order follows input
    // order and skipped items leave no gap.
    return fold(arrayListOf<MessageAttachment>()) { domainAttachments, attachment ->
        val id: String? = attachment.id
        val name: String? = attachment.name
        val contentType: String? = attachment.contentType
        val sizeInBytes = attachment.sizeInBytes

        // All four required fields must be non-null; the smart-cast values then fill the
        // non-nullable constructor parameters.
        val messageAttachment =
            if (id != null && name != null && contentType != null && sizeInBytes != null) {
            MessageAttachment(
                messageId = messageId,
                remoteId = id,
                lastUpdateDateTime = clock.now(),
                name = name,
                contentType = contentType,
                imageUrl = attachment.image?.large,
                width = attachment.width,
                height = attachment.height,
                sizeInBytes = sizeInBytes.toLong()
            )
        } else when {
            // Checks run in this order, so only the first missing field is logged; an attachment
            // lacking both name and size logs only the name.
            id == null -> {
                Log.e(IllegalArgumentException("Message with ID: '$messageRemoteId' has an attachment with a null ID field."))
                null
            }
            name == null -> {
                Log.e(IllegalArgumentException("Message with ID: '$messageRemoteId' has an attachment with a null name field."))
                null
            }
            contentType == null -> {
                Log.e(IllegalArgumentException("Message with ID: '$messageRemoteId' has an attachment with a null contentType field."))
                null
            }
            sizeInBytes == null -> {
                Log.e(IllegalArgumentException("Message with ID: '$messageRemoteId' has an attachment with a null sizeInBytes field."))
                null
            }
            else -> {
                null
            }
        }
        if (messageAttachment != null) {
            domainAttachments.add(messageAttachment)
        }
        domainAttachments
    }
}
