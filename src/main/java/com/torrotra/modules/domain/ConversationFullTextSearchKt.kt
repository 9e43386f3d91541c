/*
 * Holds the FTS table name used by ConversationFullTextSearch's entity annotation.
 */
@file:JvmName("ConversationFullTextSearchKt")

package com.torrotra.modules.domain

const val CONVERSATION_FULL_TEXT_SEARCH = "conversation_full_text_search"
