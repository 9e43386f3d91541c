/*
 * Builds the one-line subtitle shown under a conversation in the list, made of an optional icon
 * and a DeferredString body. The public toSubtitle picks the case in priority order: meeting
 * state, then the last message, then a "created" line chosen by conversation type. For a last
 * message, candidate bodies are tried in order: parsed text, forwarded quote text, attachment
 * summary, then chime notice. The private toSubtitle overload adds the sender prefix to the chosen
 * body. A body that cannot be decrypted becomes a ready error Subtitle, carried as the Tried
 * failure value.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.MeetingAndAllDetail
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.flatMapNullTo
import com.torrotra.modules.domain.core.Tried.Companion.flatten
import com.torrotra.modules.domain.core.Tried.Companion.map
import com.torrotra.modules.domain.core.Tried.Companion.mapNullTo
import com.torrotra.modules.domain.isIm
import com.torrotra.modules.domain.isImWithTwoMembers
import com.torrotra.modules.domain.isRoom
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.markdown.parse
import com.torrotra.modules.message.rendering.conversations.ConversationsListMessageRenderer
import com.torrotra.modules.message.rendering.conversations.containsBulletList
import com.torrotra.modules.message.rendering.conversations.containsLink
import com.torrotra.modules.message.rendering.conversations.isNotBlank
import com.torrotra.modules.ui.alias.toDisplayName

/**
 * Matched case-sensitively with startsWith against each attachment content type, so "image/png"
 * matches but "Image/PNG" does not.
 */
private const val IMAGE_MIME_TYPE_PREFIX = "image/"

fun ConversationAndAllDetail.toSubtitle(currentUserId: String): Subtitle? {
  // isJoined is tested for true and then for false explicitly. A conversation with no meeting, or
  // a meeting whose isJoined is null, therefore falls through to the message branches.
  @Suppress("IF_WITH_SIMPLIFIABLE_PATTERNS")
  return if (meetingAndAllDetail?.meeting?.isJoined == true) {
    Subtitle(
        icon = SubtitleIcon.Meeting,
        body = DeferredString.Empty
    )
  } else if (meetingAndAllDetail?.meeting?.isJoined == false) {
    meetingAndAllDetail?.toSubtitle()
  } else if (lastMessageAndQuote != null) {
    // A suppressed last message shows only the suppressed notice, and its body is never parsed or
    // decrypted.
    if (lastMessageAndQuote?.messageAndAllDetail?.message?.inflatedFields?.isSuppressed == true) {
      Subtitle(
          icon = SubtitleIcon.Suppressed,
          body = DeferredString.Resource(R.string.error_message_suppressed)
      )
    } else {
      toBodySubtitle(currentUserId)
    }
  } else {
    // Group rooms reuse the chat-created string. A conversation that is neither an IM nor a room
    // gets no subtitle, so the whole function returns null.
    when {
      conversation.isIm -> R.string.conversation_subtitle_body_chat_created
      conversation.isRoom && !conversation.isGroup -> R.string.conversation_subtitle_body_room_created
      conversation.isRoom && conversation.isGroup -> R.string.conversation_subtitle_body_chat_created
      else -> null
    }?.let {
      Subtitle(
          icon = SubtitleIcon.Created,
          body = DeferredString.Resource(it)
      )
    }
  }
}

private fun MeetingAndAllDetail.toSubtitle(): Subtitle =
    if (meeting.numberJoinedParticipants == 1) {
      Subtitle(
          icon = SubtitleIcon.Meeting,
          body = DeferredString.ResourceFormat(
              stringRes = R.string.conversation_subtitle_body_meeting_started,
              args = initiator.toDisplayName()
          )
      )
    } else {
      Subtitle(
          icon = SubtitleIcon.Meeting,
          body = DeferredString.ResourceFormatQuantity(
              pluralsRes = R.plurals.conversation_subtitle_body_meeting_ongoing,
              quantity = meeting.numberJoinedParticipants
          )
      )
    }

/**
 * Candidates are chained in priority order: message text, forwarded quote text, attachment
 * summary, chime notice. Whichever pair results is wrapped with the sender prefix, and an empty
 * body with no icon is prefixed when none applies. A failed parse carries its error Subtitle to
 * flatten. The result is null when there is no last message.
 */
private fun ConversationAndAllDetail.toBodySubtitle(currentUserId: String): Subtitle? = toDeferredStringAndIcon()
    ?.flatMapNullTo { toForwardDeferredStringAndIcon() }
    ?.mapNullTo { toAttachmentDeferredStringAndIcon() }
    ?.mapNullTo { toChimeDeferredStringAndIcon() }
    ?.map { pair -> pair?.let { (message, icon) -> toSubtitle(currentUserId, message, icon) } }
    ?.mapNullTo { toSubtitle(currentUserId, DeferredString.Empty, null) }
    ?.flatten()

/**
 * Returns null without a last message and a Failure when the body is not decrypted. Otherwise it
 * returns Success holding null when the parsed text is blank.
 */
fun ConversationAndAllDetail.toDeferredStringAndIcon(): Tried<Pair<DeferredString, SubtitleIcon?>?, Subtitle>? =
    lastMessageAndQuote?.let { (messageAndAllDetail) ->
      messageAndAllDetail
          .toParsedMessage()
          .map { parsedMessage ->
            messageAndAllDetail.toDeferredStringAndIcon(parsedMessage)
          }
    }

/**
 * Parses the quoted message, not the outer one. With no last message or no quote, it yields
 * Success(null) so that later fallbacks run.
 */
fun ConversationAndAllDetail.toForwardDeferredStringAndIcon(): Tried<Pair<DeferredString, SubtitleIcon?>?, Subtitle> =
    lastMessageAndQuote?.let { (messageAndAllDetail, quotedMessageAndAllDetail) ->
      quotedMessageAndAllDetail
          ?.toParsedMessage()
          ?.map { parsedMessage ->
            messageAndAllDetail.toForwardDeferredStringAndIcon(parsedMessage, quotedMessageAndAllDetail)
          }
    } ?: Tried.Success(null)

/**
 * The image-only summary is tried first because containsGenericAttachment is true for any
 * non-empty list. For example, two images and a PDF give the generic plural with quantity 3.
 */
fun ConversationAndAllDetail.toAttachmentDeferredStringAndIcon(): Pair<DeferredString, SubtitleIcon>? =
    lastMessageAndQuote
        ?.messageAndAllDetail
        ?.toImageAttachmentDeferredStringAndIcon()
        ?: lastMessageAndQuote
            ?.messageAndAllDetail
            ?.toGenericAttachmentDeferredStringAndIcon()

fun ConversationAndAllDetail.toChimeDeferredStringAndIcon(): Pair<DeferredString.Resource, SubtitleIcon>? =
    lastMessageAndQuote
        ?.messageAndAllDetail
        ?.message
        ?.inflatedFields
        ?.takeIf { it.isChime }
        ?.let {
          DeferredString.Resource(R.string.conversation_subtitle_body_chime) to SubtitleIcon.Chime
        }

private fun MessageAndAllDetail.toDeferredStringAndIcon(
    parsedMessage: ParsedEntity,
    subtitleIconOverride: SubtitleIcon? = null
): Pair<DeferredString, SubtitleIcon?>? =
    if (parsedMessage.isNotBlank()) {
      // Blank parsed content returns null so that later fallbacks are used. When an override icon
      // is given, it replaces the icon derived from the content.
      DeferredString.Body(with(ConversationsListMessageRenderer) { parsedMessage.render() }) to (subtitleIconOverride ?: parsedMessage.toSubtitleIcon(this))
    } else {
      null
    }

private fun MessageAndAllDetail.toForwardDeferredStringAndIcon(
    parsedQuoteMessage: ParsedEntity,
    quotedMessageAndAllDetail: MessageAndAllDetail?
): Pair<DeferredString, SubtitleIcon?>? =
    if (containsForward() && quotedMessageAndAllDetail != null) {
      // The body comes from the quoted message, while the icon is always Forward.
      quotedMessageAndAllDetail.toDeferredStringAndIcon(parsedQuoteMessage, SubtitleIcon.Forward)
    } else {
      null
    }

private fun MessageAndAllDetail.toImageAttachmentDeferredStringAndIcon(): Pair<DeferredString, SubtitleIcon>? {
  return if (containsImageAttachmentOnly()) {
    val numAttachments = attachments.size
    if (numAttachments == 1) {
      // A single attachment with no name gives null here. The generic check then runs on the same
      // attachment and also returns null.
      attachments.firstOrNull()?.name?.let {
        DeferredString.Body(it) to SubtitleIcon.AttachmentImage
      }
    } else {
      DeferredString.ResourceFormatQuantity(R.plurals.conversation_subtitle_body_multiple_image_attachment, numAttachments) to SubtitleIcon.AttachmentImage
    }
  } else {
    null
  }
}

private fun MessageAndAllDetail.toGenericAttachmentDeferredStringAndIcon(): Pair<DeferredString, SubtitleIcon>? {
  return if (containsGenericAttachment()) {
    val numAttachments = attachments.size
    if (numAttachments == 1) {
      attachments.firstOrNull()?.name?.let {
        DeferredString.Body(it) to SubtitleIcon.AttachmentGeneric
      }
    } else {
      DeferredString.ResourceFormatQuantity(R.plurals.conversation_subtitle_body_multiple_generic_attachment, numAttachments) to SubtitleIcon.AttachmentGeneric
    }
  } else {
    null
  }
}

private fun MessageAndAllDetail.toParsedMessage(): Tried<ParsedEntity, Subtitle> {
  return body?.decryptedBody?.let {
    // The decrypted body is parsed together with the message's custom entities, mentions, tags and
    // urls. A null body or null decrypted body becomes a Failure holding the decryption error
    // subtitle.
    Tried.Success(parse(it, customEntities, mentions, tags, urls, emptyList()))
  } ?: Tried.Failure(
      Subtitle(
          icon = SubtitleIcon.Failed,
          body = DeferredString.Resource(R.string.error_message_decryption)
      )
  )
}

private fun ConversationAndAllDetail.toSenderUiName(): String? =
    lastMessageAndQuote?.messageAndAllDetail?.sender?.toDisplayName()

/**
 * Quote type wins over content, so a reply that contains a link gets Reply. Only unquoted messages
 * are classified by bullet list, link and then attachments.
 */
private fun ParsedEntity.toSubtitleIcon(messageAndAllDetail: MessageAndAllDetail): SubtitleIcon? =
    if (messageAndAllDetail.containsReply()) {
      SubtitleIcon.Reply
    } else if (messageAndAllDetail.containsForward()) {
      SubtitleIcon.Forward
    } else {
      when {
        containsBulletList() -> SubtitleIcon.BulletList
        containsLink() -> SubtitleIcon.Link
        messageAndAllDetail.containsImageAttachmentOnly() -> SubtitleIcon.AttachmentImage
        messageAndAllDetail.containsGenericAttachment() -> SubtitleIcon.AttachmentGeneric
        else -> null
      }
    }

private fun ConversationAndAllDetail.toSubtitle(
    currentUserId: String,
    messageText: DeferredString,
    subtitleIcon: SubtitleIcon?
): Subtitle {
  // Messages from the current user always get the prefix resource plus a colon, even in two-member
  // IMs.
  val string = if (wasSentBy(currentUserId)) {
    DeferredString.Username(
        username = DeferredString.Resource(R.string.message_preview_prefix),
        suffix = DeferredString.Resource(R.string.generic_token_colon),
        body = messageText
    )
  } else {
    // "!= true" also admits null, so only a definite two-member IM drops the sender name. If the
    // sender has no display name, the bare text is used.
    conversation
        .takeIf { it.isImWithTwoMembers != true }
        ?.let {
          toSenderUiName()?.let {
            DeferredString.Username(
                username = DeferredString.Body(it),
                suffix = DeferredString.Resource(R.string.generic_token_colon),
                body = messageText
            )
          }
        } ?: messageText
  }
  return Subtitle(
      icon = subtitleIcon,
      body = string
  )
}

private fun MessageAndAllDetail.containsReply() =
    message.inflatedFields?.quote?.type == Message.Quote.Type.REPLY

private fun MessageAndAllDetail.containsForward() =
    message.inflatedFields?.quote?.type == Message.Quote.Type.FORWARD

private fun MessageAndAllDetail.containsImageAttachmentOnly() =
    attachments.isNotEmpty() && attachments.all { it.contentType.startsWith(IMAGE_MIME_TYPE_PREFIX) }

private fun MessageAndAllDetail.containsGenericAttachment() = attachments.isNotEmpty()
