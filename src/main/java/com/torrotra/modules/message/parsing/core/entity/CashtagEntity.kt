/*
 * Leaf entity whose cashtag text is private, so it reaches callers only through renderCashtag.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class CashtagEntity(private val text: String) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderCashtag(text)
    }
}
