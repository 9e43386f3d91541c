/*
 * Wraps one child entity as a bullet list; the child is rendered with the same renderer before
 * renderBulletList receives its output.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class BulletListEntity(val child: ParsedEntity) : ParsedEntity {

    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T {
        return parsedEntityRenderer.renderBulletList(child.render(parsedEntityRenderer))
    }
}
