/*
 * A leaf entity for a link, which passes its display text and url unchanged to renderLink.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class UrlEntity(val displayText: String, val url: String): ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T =
        parsedEntityRenderer.renderLink(displayText, url)
}
