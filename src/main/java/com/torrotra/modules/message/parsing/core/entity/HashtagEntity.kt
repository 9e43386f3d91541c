/*
 * Leaf entity holding hashtag text privately; rendering forwards the text to renderHashtag without
 * changing it.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class HashtagEntity(private val text: String) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderHashtag(text)
    }
}
