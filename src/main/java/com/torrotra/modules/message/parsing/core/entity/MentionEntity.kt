/*
 * Holds a mentioned user as a leaf entity and hands the whole UserMinimal to the renderer's
 * renderMention.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class MentionEntity(val userMinimal: UserMinimal): ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T =
        parsedEntityRenderer.renderMention(userMinimal)
}
