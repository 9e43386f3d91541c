/*
 * Table name used by the ConversationAlias Room entity.
 */
package com.torrotra.modules.domain

const val CONVERSATION_ALIAS_TABLE_NAME = "conversation_alias"
