/*
 * Turns a parsed message into styled preview text using the shared
 * ConversationsListParsedEntityRenderer.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.Spanned
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity

internal object ConversationsListMessageRenderer {

  fun ParsedEntity.render(): Spanned =
    this.render(ConversationsListParsedEntityRenderer)
}
