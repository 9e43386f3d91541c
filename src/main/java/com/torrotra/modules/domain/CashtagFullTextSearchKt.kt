/*
 * Table name shared by the cashtag full-text entity and its queries.
 */
package com.torrotra.modules.domain

const val CASHTAG_FULL_TEXT_SEARCH_TABLE_NAME = "cashtag_full_text_search"
