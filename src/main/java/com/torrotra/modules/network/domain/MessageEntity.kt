package com.torrotra.modules.network.domain

/**
 * A message entity; the JSON "type" picks the subclass.
 */
sealed class MessageEntity(start: Int, end: Int) : MessageEntityRange(start, end)
