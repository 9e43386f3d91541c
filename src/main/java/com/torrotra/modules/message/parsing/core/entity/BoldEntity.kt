/*
 * Wraps one child entity; rendering first renders the child, then passes that result to the
 * renderer's bold method.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class BoldEntity(val child: ParsedEntity) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderBold(child.render(parsedEntityRenderer))
    }
}
