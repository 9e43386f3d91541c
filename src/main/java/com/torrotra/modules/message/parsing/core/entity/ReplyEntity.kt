/*
 * Pairs a metadata string with a child entity: the child renders first, then both go to
 * renderReply.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class ReplyEntity(val metadata: String, val child: ParsedEntity): ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T =
        parsedEntityRenderer.renderReply(metadata, child.render(parsedEntityRenderer))
}
