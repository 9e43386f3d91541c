package com.torrotra.modules.domain

/**
 * Tag, URL and state rows refer to messages by message_id.
 */
const val MESSAGE_TABLE_NAME = "message"
