/*
 * A single shared paragraph marker with no data, rendered through the renderer's renderParagraph.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

object ParagraphEntity: ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T =
        parsedEntityRenderer.renderParagraph()
}
