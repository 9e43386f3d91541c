package com.torrotra.modules.domain

import com.torrotra.modules.domain.core.LastUpdate

/** Metadata related a specific part of a [com.torrotra.modules.domain.Message]  */
interface MessageEntity : LastUpdate
{
	val messageId: Long
	// In MessageEntityMention, messageId and range together form the primary key.
	val range: MessageEntityRange
}
