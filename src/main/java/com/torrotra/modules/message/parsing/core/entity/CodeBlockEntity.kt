/*
 * Wraps one child entity; render recurses into the child first, so nested entities are rendered
 * before renderCodeBlock wraps them.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class CodeBlockEntity(val child: ParsedEntity) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderCodeBlock(child.render(parsedEntityRenderer))
    }
}
