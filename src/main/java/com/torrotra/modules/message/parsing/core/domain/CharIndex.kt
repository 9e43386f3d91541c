/*
 * Pairs a single character with an integer index, compared by both values.
 */
package com.torrotra.modules.message.parsing.core.domain

data class CharIndex(
    val char: Char,
    val index: Int
)
