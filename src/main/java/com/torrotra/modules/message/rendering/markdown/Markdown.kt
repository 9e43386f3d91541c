/*
 * Rendered markdown text, plus the offset spans of emoji, mentions, tags and links within it.
 */
package com.torrotra.modules.message.rendering.markdown

data class Markdown(
    val string: String,
    val customs: List<Custom> = listOf(),
    val mentions: List<Mention> = listOf(),
    val tags: List<Tag> = listOf(),
    val urls: List<Url> = listOf(),
)
