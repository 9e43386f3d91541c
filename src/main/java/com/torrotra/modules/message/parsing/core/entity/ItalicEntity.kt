/*
 * Wraps one child entity; the child is rendered with the same renderer, so any nesting resolves
 * inside-out before renderItalic.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class ItalicEntity(val child: ParsedEntity) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderItalic(child.render(parsedEntityRenderer))
    }
}
