/*
 * Holds the table name used by ConversationKey's entity annotation.
 */
@file:JvmName("ConversationKeyKt")

package com.torrotra.modules.domain

const val CONVERSATION_KEY_TABLE_NAME = "conversation_key"
