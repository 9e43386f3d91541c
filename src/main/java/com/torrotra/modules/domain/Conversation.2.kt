package com.torrotra.modules.domain

/**
 * Used as the Room table name; renaming it needs a schema migration.
 */
internal const val CONVERSATION_TABLE_NAME = "conversation"
