/*
 * Pairs a URL string with its start and end indices.
 */
package com.torrotra.modules.message.rendering.markdown

data class Url(val startIndex: Int, val endIndex: Int, val url: String)
