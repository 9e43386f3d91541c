/*
 * Leaf entity for one escaped character, stored privately and passed unchanged to
 * renderEscapedChar when rendered.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class EscapedCharacterEntity(private val char: Char) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderEscapedChar(char)
    }
}
