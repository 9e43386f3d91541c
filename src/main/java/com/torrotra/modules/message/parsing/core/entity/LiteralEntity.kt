/*
 * Holds one character of message text as a leaf, which the renderer turns into output through
 * renderChar.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class LiteralEntity(val char: Char): ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T =
        parsedEntityRenderer.renderChar(char)
}
