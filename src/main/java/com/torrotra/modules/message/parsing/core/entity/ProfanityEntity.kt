/*
 * Wraps a child entity: the child is rendered first, and its result is passed to renderProfanity.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class ProfanityEntity(val child: ParsedEntity): ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T =
        parsedEntityRenderer.renderProfanity(child.render(parsedEntityRenderer))
}
