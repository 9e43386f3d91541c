/*
 * Table name for the FTS4 mirror of conversation aliases.
 */
package com.torrotra.modules.domain

const val CONVERSATION_ALIAS_FULL_TEXT_SEARCH = "conversation_alias_full_text_search"
