package com.torrotra.modules.message.parsing.core

import com.torrotra.modules.message.parsing.core.domain.Link

/**
 * Regular Expression for the conversation deep link format
 */
object DeepLinkMatcher {

    private const val URI_LINK_REGEX ="symphony://(?:chat_with)?"
    private const val URL_LINK_REGEX ="https?://open.(?:dev.)?symphony.com/"
    private const val START_CHAT_REGEX = "startChat=[0-9a-zA-Z%+/=_@.]+"
    private const val STREAM_ID_REGEX = "streamId=[0-9a-zA-Z%+/=]+"
    private const val MESSAGE_ID = "messageId=[0-9a-zA-Z%+/=]+"
    /**
     * The inline (?i) makes only IM/CHATROOM case-insensitive, and (?-i) switches it back so later
     * parts of the pattern stay case-sensitive.
     */
    private const val STREAM_TYPE_REGEX = "streamType=(?i)(?:IM|CHATROOM)(?-i)"
    private const val USER_ID_REGEX = "userId=[0-9a-zA-Z%+/=]+"
    private const val SCHEME_HOST_REGEX = "(?:$URI_LINK_REGEX|$URL_LINK_REGEX)"
    /**
     * Both parameter orders are accepted, with only "&" allowed between them.
     */
    private const val STREAM_ID_STREAM_TYPE_REGEX = "$STREAM_ID_REGEX&$STREAM_TYPE_REGEX|$STREAM_TYPE_REGEX&$STREAM_ID_REGEX"
    private const val STREAM_ID_MESSAGE_ID_REGEX = "$STREAM_ID_REGEX&$MESSAGE_ID|$MESSAGE_ID&$STREAM_ID_REGEX"
    private const val QUERY_PARAM_REGEX =
        "(?:$STREAM_ID_STREAM_TYPE_REGEX|$STREAM_ID_MESSAGE_ID_REGEX|$START_CHAT_REGEX|$USER_ID_REGEX)"
    /**
     * No anchors, so findAll finds links inside longer text, and the match ends after the last
     * matched parameter value.
     */
    private val CONVERSATION_DEEP_LINK_PATTERN = Regex("$SCHEME_HOST_REGEX\\?$QUERY_PARAM_REGEX")

    /**
     * Regular Expression for conversation deep link format of the following:
     *
     *   <![CDATA[
     *   X=a?streamId=[encoded string]&streamType=IM
     *   or
     *   X=a?streamType=IM&streamId=[encoded string]
     *   or
     *   X=a?streamId=[encoded string]&messageId=[encoded string]
     *   or
     *   X=a?startChat=[an email]
     *   or
     *   X=a?userId=[a user ID]]]>
     *
     *   Where X can have the following format
     *   1) symphony://
     *   2) symphony://chat_with
     *   3) http(s)://open.(dev.)symphony.com/ with trailing /
     *
     *   Note: the stream type value is matched case-insensitively
     */

    @JvmStatic fun getMatches(charSequence: CharSequence): List<Link> = CONVERSATION_DEEP_LINK_PATTERN.findAll(charSequence).map {
        // range.last is inclusive, so add 1 for an exclusive end: a match over 4..20 gives Link(4,
        // 21, ...).
        Link(it.range.first, it.range.last + 1, it.value, it.value)
    }.toList()
}
