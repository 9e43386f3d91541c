/*
 * Wraps a child entity with a metadata string; render renders the child first, then gives
 * renderForward both the metadata and that result.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class ForwardEntity(val metadata: String, val child: ParsedEntity) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderForward(metadata, child.render(parsedEntityRenderer))
    }
}
