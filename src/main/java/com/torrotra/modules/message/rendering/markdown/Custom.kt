/*
 * A custom span, used for emoji short names; the end offset is exclusive.
 */
package com.torrotra.modules.message.rendering.markdown

data class Custom(val startIndex: Int, val endIndex: Int, val body: String)
