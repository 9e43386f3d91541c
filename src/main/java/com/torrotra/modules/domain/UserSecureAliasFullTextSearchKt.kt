/*
 * Table name constant used by the full-text search entity annotation.
 */
package com.torrotra.modules.domain

const val USER_SECURE_ALIAS_FULL_TEXT_SEARCH: String = "user_secure_alias_full_text_search"
