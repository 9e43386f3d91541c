/*
 * Pairs an emoji's short name with its unicode text.
 */
package com.torrotra.modules.emoji.one

data class Emoji(
    val shortName: String,
    val unicode: String
)
