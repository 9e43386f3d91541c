/*
 * Turns a valid domain notification into the sealed UI model. It resolves the sender name, then
 * builds the message text in one of two ways: a fixed chime string with an italic span, or the
 * decrypted text parsed with its mentions, tags and custom entities, plus an attachment-count
 * line. The concrete subclass is chosen from whether a room name exists and from the conversation
 * detail. The Context is needed for string resources and to resolve the deferred rendering.
 */
package com.torrotra.modules.real.time.notification.consumer.preview

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.RealTimeNotification
import com.torrotra.modules.domain.isImWithTwoMembers
import com.torrotra.modules.message.parsing.markdown.parse
import com.torrotra.modules.message.rendering.notification.NotificationParsedEntityRenderer
import com.torrotra.modules.ui.alias.toDisplayName
import com.torrotra.modules.ui.core.Deferred

/**
 * Converts from [RealTimeNotification] to [UiRealTimeNotification].
 */
internal fun RealTimeNotification.Valid.toUiRealTimeNotification(
    context: Context
): UiRealTimeNotification {
    // Copied into a local so that one stable value is null-checked and used. A user's display name
    // wins over the plain prettyName, which is only the fallback when no inflated user is present.
    val userInflated = userInflated
    val prettyName = userInflated?.toDisplayName() ?: prettyName
    val message = if (isChime) {
        generateChimeMessage(context)
    } else {
        // The parse returns a Deferred that only becomes a Spanned when it is invoked with the
        // context.
        parseMessageBody(decryptedText, mentions, tags, customEntities)(context).let { message ->
            when {
                // When there are attachments, append a line with the number of attachments.
                attachmentCount > 0 -> generateAttachmentMessage(context, message, attachmentCount)
                else -> message
            }
        }
    }
    // The local copy lets the non-null check at the group branch smart-cast it, so `.conversation`
    // needs no safe call.
    val conversationAndAllDetail = conversationAndAllDetail
    // Any notification with a room name is shown as a group. Its title prefers the conversation's
    // display name and falls back to roomName when no detail is loaded.
    return when (this) {
        is RealTimeNotification.Valid.HasRoomName -> UiRealTimeNotification.MultipleOtherMembers(
            conversationRemoteId = conversationRemoteId,
            messageRemoteId = messageRemoteId,
            title = conversationAndAllDetail?.toDisplayName() ?: roomName,
            prettyName = prettyName,
            message = message,
            ingestionDate = ingestionDate,
            debugInfo = debugInfo
        )
        else -> when {
            // Only an explicit false selects the group form. A true flag, or no conversation
            // detail at all, produces SingleOtherMember.
            conversationAndAllDetail != null && conversationAndAllDetail.conversation.isImWithTwoMembers == false -> {
                UiRealTimeNotification.MultipleOtherMembers(
                    conversationRemoteId = conversationRemoteId,
                    messageRemoteId = messageRemoteId,
                    title = conversationAndAllDetail.toDisplayName(),
                    prettyName = prettyName,
                    message = message,
                    ingestionDate = ingestionDate,
                    debugInfo = debugInfo
                )
            }
            else -> UiRealTimeNotification.SingleOtherMember(
                conversationRemoteId = conversationRemoteId,
                messageRemoteId = messageRemoteId,
                prettyName = prettyName,
                message = message,
                ingestionDate = ingestionDate,
                debugInfo = debugInfo
            )
        }
    }
}

/**
 * The text comes from a resource, and the italic span is set over it from offset 2 to the end.
 */
private fun generateChimeMessage(context: Context): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    builder.append(context.getString(R.string.notification_chime))
    builder.setSpan(
        StyleSpan(Typeface.ITALIC),
        2, builder.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return builder
}

private fun generateAttachmentMessage(
    context: Context,
    parsedMessage: Spanned,
    attachmentCount: Int
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    // An empty message gets no separator. For example, "hi" with 2 attachments gives "hi", a
    // newline, then the plural line for 2. Empty text with 2 attachments gives only the plural
    // line.
    if (parsedMessage.isNotEmpty()) {
        builder.append(parsedMessage).append('\n')
    }
    // The count is passed twice: once to pick the plural form and once as the format argument.
    builder.append(
        context.resources.getQuantityString(
            R.plurals.notification_attachments,
            attachmentCount,
            attachmentCount
        )
    )
    return builder
}

/**
 * Rendering uses NotificationParsedEntityRenderer, so entity styling follows that renderer. The
 * last two parse inputs are always empty here.
 */
private fun parseMessageBody(
    decryptedText: String,
    mentions: List<MessageEntityMentionAndAllDetail>,
    tags: List<MessageEntityTag>,
    customEntities: List<MessageCustomEntity>
): Deferred<Spanned> {
    // Parse the message and render it.
    return parse(
        decryptedText,
        customEntities,
        mentions,
        tags,
        emptyList(),
        emptyList()
    ).render(NotificationParsedEntityRenderer)
}
