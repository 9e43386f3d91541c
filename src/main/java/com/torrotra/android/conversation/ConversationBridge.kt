/*
 * Converts messages between the core API objects and the domain models, in two directions.
 * MessageAndAllDetail becomes an OldMessageDraft that holds plaintext, entities and attachments. A
 * core Message becomes a MessageAndAllDetail, with a minimal sender, a body, a DELIVERED state and
 * child records. The core Message's single entity list is split by type into mentions, tags and
 * urls, and custom entities are read out of untyped maps. The object keeps no state, so each
 * conversion stands alone and can be called in any order.
 */
package com.torrotra.android.conversation

import android.net.Uri

import com.torrotra.android.core.api.coreObjects.Attachment
import com.torrotra.android.core.api.coreObjects.AttachmentFile
import com.torrotra.android.core.api.coreObjects.Entity
import com.torrotra.android.core.api.coreObjects.EntityType
import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.conversation.UiNameBridge.toName
import com.torrotra.android.conversation.UiNameBridge.toSenderName
import com.torrotra.modules.domain.Message as MessageDomain
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserAlias
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.UserSecureAlias
import com.torrotra.modules.domain.core.Tried.Companion.isSuccess
import com.torrotra.modules.logging.Log
import com.torrotra.modules.domain.toUserMinimal
import com.torrotra.modules.network.domain.converter.toDomainMessageQuoteType
import com.torrotra.modules.time.now

import java.time.OffsetDateTime

/**
 * Converts between the core API objects and the domain message models in both directions. Every
 * id written here is 0, and timestamps are taken from now() at conversion time, not from
 * the source object.
 */
internal object ConversationBridge {
    /**
     * Each domain list is mapped one-to-one, in its original order, into the draft's matching
     * list. The bundle is always left null.
     */
    fun MessageAndAllDetail.toOldMessageDraft(): OldMessageDraft {
        // A missing body or missing decrypted text becomes an empty string. The same plaintext
        // then fills both the formatted and the non-formatted text.
        val textBody = body?.decryptedBody ?: ""

        return OldMessageDraft(
            nonFormattedText = textBody,
            formattedText = textBody,
            mentions = mentions.map { it.toOldEntity() },
            tags = tags.map { it.toOldEntity() },
            urls = urls.map { it.toOldEntity() },
            uriList = attachments.map { it.toOldAttachment() },
            bundle = null
        )
    }

    /**
     * Name fields come from the minimal user built from this mention, not from the stored embedded
     * user. The same actual name fills prettyName and screenName, and the text gets an "@" prefix.
     */
    fun MessageEntityMentionAndAllDetail.toOldEntity() = Entity().also {
        val user = this.toUserMinimal()

        it.entityId = user.remoteId
        it.indexStart = messageEntityMention.range.start
        it.indexEnd = messageEntityMention.range.end
        // For example, an actual name of "Ann" gives the text "@Ann" and the prettyName "Ann".
        it.text = "@" + user.name.actual
        it.prettyName = user.name.actual
        it.screenName = user.name.actual
        it.typeString = EntityType.USER_MENTION.value
        it.userType = "lc"
    }

    /**
     * The tag text is also used as the entityId and the expandedUrl, and the range is copied
     * unchanged.
     */
    fun MessageEntityTag.toOldEntity() = Entity().also {
        it.indexStart = range.start
        it.indexEnd = range.end
        it.text = text
        it.entityId = text
        it.expandedUrl = text
        it.typeString = EntityType.KEYWORD.value
    }

    /**
     * The short link text is used as the entityId, while expandedUrl keeps the full address from
     * the domain record.
     */
    fun MessageEntityUrl.toOldEntity() = Entity().also {
        it.indexStart = range.start
        it.indexEnd = range.end
        it.text = text
        it.entityId = text
        it.expandedUrl = expandedUrl
        it.typeString = EntityType.WEB_URL.value
    }

    /**
     * Only imageUrl is carried into the parsed Uri. The attachment's name, content type and size
     * are not passed on.
     */
    fun MessageAttachment.toOldAttachment() =
        AttachmentFile(Uri.parse(imageUrl))

    /**
     * The !! operators throw NullPointerException when objectId, name or mimeType is null.
     * sizeInBytes is always 0 because the source size is not carried over.
     */
    fun Attachment.toMessageAttachment() = MessageAttachment(
        id = 0L,
        remoteId = objectId!!,
        messageId = 0L,
        lastUpdateDateTime = now(),
        name = name!!,
        contentType = mimeType!!,
        imageUrl = fullUrl,
        sizeInBytes = 0L
    )

    /**
     * One now value is shared by ingestionDateTime, lastUpdateDateTime, the body, the state and the
     * sender, so ingestionDateTime is the conversion time. A null userId throws NullPointerException.
     */
    fun Message.toMessageAndAllDetail() =
        now().let { now ->
            val name = toSenderName()

            // The sender is built only from the fields the core Message carries. An alias or
            // secure alias record is created only when toSenderName returns a name with that part
            // set. The same imageUrl fills both avatar slots, and the connection status is always
            // ACCEPTED.
            val user = UserInflated(
                0L,
                userId!!,
                now,
                name?.alias?.let { UserAlias(userId, now, it) },
                name?.secureAlias?.let { UserSecureAlias(userId, now, it) },
                User.Properties(
                    null,
                    null,
                    prettyName,
                    null,
                    User.Avatar(imageUrl, imageUrl),
                    null,
                    null,
                    User.ConnectionStatus.ACCEPTED,
                    null,
                    null,
                    null,
                    null,
                    null,
                    true,
                    false,
                    false,
                    User.Entitlements(isExternalIMEnabled = true, isExternalRoomEnabled = true)
                )
            )

            // The message has conversationId 0 and type SOCIAL, and it is marked inflated with an
            // embedded copy of the sender and the chime value. Entities whose type is not
            // USER_MENTION, KEYWORD or WEB_URL match none of the three filters below and are
            // dropped.
            MessageAndAllDetail(
                message = MessageDomain(
                    id = 0L,
                    remoteId = messageId,
                    lastUpdateDateTime = now,
                    conversationId = 0L,
                    ingestionDateTime = now,
                    type = MessageDomain.Type.SOCIAL,
                    isInflated = true,
                    inflatedFields = MessageDomain.InflatedFields(
                        UserEmbedded(0L, userId, prettyName),
                        false,
                        chime,
                        null
                    )
                ),
                body = MessageBody(0L, now, body),
                sender = user,
                state = MessageState(0L, now, MessageState.State.DELIVERED),
                attachments = attachments?.map { it.toMessageAttachment() } ?: emptyList(),
                customEntities = customEntities?.mapNotNull {
                    // mapNotNull skips any entry the parser rejects, so one malformed custom
                    // entity does not fail the whole message. A null customEntities list becomes
                    // an empty list.
                    it.toMessageCustomEntity(
                        now,
                        messageId
                    )
                } ?: emptyList(),
                mentions = entities
                    .filter { it.type == EntityType.USER_MENTION }
                    .map { it.toMessageEntityMention() },
                tags = entities
                    .filter { it.type == EntityType.KEYWORD }
                    .map { it.toMessageEntityTag() },
                urls = entities
                    .filter { it.type == EntityType.WEB_URL }
                    .map { it.toMessageEntityUrl() }
            )
        }

    // Each failed step logs its own reason and falls through to the outer fallbacks, which log as well.
    private fun Map<String, Any?>.toMessageCustomEntity(
        now: OffsetDateTime,
        messageId: String
    ): MessageCustomEntity? =
        this["type"]
            ?.let { it as? String }
            ?.let {
                // The type string is checked by the quote-type converter, and its result is used
                // only when it reports success.
                val tryType = it.toDomainMessageQuoteType(messageId)

                // On success, the converted value from optionalValue becomes the entity type.
                if (tryType.isSuccess()) {
                    // Both indexes must be present and hold Double values. Any other number type
                    // fails the as? cast and takes the logged fallback. toInt truncates, so a
                    // beginIndex of 3.0 and an endIndex of 7.9 give a range from 3 to 7.
                    val customEntity = this["beginIndex"]
                        ?.let { it as? Double }
                        ?.let { beginIndex ->
                            this["endIndex"]
                                ?.let { it as? Double }
                                ?.let { endIndex ->
                                    MessageCustomEntity(
                                        messageId = 0,
                                        lastUpdateDateTime = now,
                                        type = tryType.optionalValue,
                                        range = MessageEntityRange(
                                            start = beginIndex.toInt(),
                                            end = endIndex.toInt()
                                        ),
                                        text = (this["data"]
                                                as? Map<String, Any?>?)?.let { it["text"] as? String },
                                        metadata = (this["data"]
                                                as? Map<String, Any?>?)?.let { it["metadata"] } as? String ?: ""
                                    )
                                }
                                ?: {
                                    // The lambda runs at once, logs the error and yields null when
                                    // endIndex is missing or is not a Double.
                                    Log.e("Discarding custom entity with invalid end index for message with ID: \'$messageId\'.")
                                    null
                                }()
                        } ?: {
                        // Reached when beginIndex is missing or is not a Double.
                        Log.e("Discarding custom entity with invalid start index for message with ID: \'$messageId\'.")
                        null
                    }()

                    // This is null whenever either index check failed, so the caller gets no
                    // entity.
                    customEntity
                } else {
                    // The type key holds a String, but the converter does not accept it.
                    Log.e("Discarding custom entity with unknown type for message with ID: \'$messageId\'.")
                    null
                }
            }
            ?: {
                // Reached when the map has no "type" key or its value is not a String.
                Log.e("Discarding custom entity with invalid type for message with ID: \'$messageId\'.")
                null
            }()

    /**
     * A null entityId throws NullPointerException. The mention's lastUpdateDateTime comes from a
     * second now() call, so it can differ slightly from the user's timestamps.
     */
    private fun Entity.toMessageEntityMention(): MessageEntityMentionAndAllDetail =
        now().let { now ->
            val name = toName()

            // The range and the embedded user are taken straight from the entity. The inflated
            // user gets its name parts from toName and an empty avatar. The embedded user takes
            // entityId as it is, while the inflated user requires it to be non-null.
            MessageEntityMentionAndAllDetail(
                messageEntityMention = MessageEntityMention(
                    messageId = 0L,
                    lastUpdateDateTime = now(),
                    range = MessageEntityRange(
                        start = indexStart,
                        end = indexEnd
                    ),
                    userEmbedded = UserEmbedded(
                        id = 0L,
                        remoteId = entityId,
                        prettyName = prettyName
                    )
                ),
                userInflated = UserInflated(
                    0L,
                    entityId!!,
                    now,
                    name?.alias?.let { UserAlias(entityId, now, it) },
                    name?.secureAlias?.let { UserSecureAlias(entityId, now, it) },
                    User.Properties(
                        null,
                        null,
                        prettyName,
                        null,
                        User.Avatar(null, null),
                        null,
                        null,
                        User.ConnectionStatus.ACCEPTED,
                        null,
                        null,
                        null,
                        null,
                        null,
                        true,
                        false,
                        false,
                        User.Entitlements(isExternalIMEnabled = true, isExternalRoomEnabled = true)
                    )
                )
            )
        }

    /**
     * The range, text and expandedUrl are copied as they are, messageId is 0, and
     * lastUpdateDateTime comes from its own now() call.
     */
    fun Entity.toMessageEntityUrl(): MessageEntityUrl =
        MessageEntityUrl(
            messageId = 0L,
            lastUpdateDateTime = now(),
            range = MessageEntityRange(
                start = indexStart,
                end = indexEnd
            ),
            text = text,
            expandedUrl = expandedUrl
        )


    /**
     * Only the range and text are kept. The entity's expandedUrl and entityId are not carried
     * over.
     */
    fun Entity.toMessageEntityTag(): MessageEntityTag =
        MessageEntityTag(
            messageId = 0L,
            lastUpdateDateTime = now(),
            range = MessageEntityRange(
                start = indexStart,
                end = indexEnd
            ),
            text = text
        )
}
