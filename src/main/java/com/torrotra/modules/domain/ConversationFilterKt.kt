/*
 * Holds the table name used by ConversationFilter's entity annotation.
 */
@file:JvmName("ConversationFilterKt")

package com.torrotra.modules.domain

const val CONVERSATION_FILTER_TABLE_NAME = "conversation_filter"
