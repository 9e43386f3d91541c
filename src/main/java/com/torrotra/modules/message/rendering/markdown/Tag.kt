/*
 * Pairs a tag string with its start and end indices.
 */
package com.torrotra.modules.message.rendering.markdown

data class Tag(val startIndex: Int, val endIndex: Int, val tag: String)
