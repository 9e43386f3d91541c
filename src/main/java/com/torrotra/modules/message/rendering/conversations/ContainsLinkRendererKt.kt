/*
 * Extension that walks a parsed entity with ContainsLinkRenderer and returns whether any link was
 * found.
 */
@file:JvmName("ContainsLinkRendererKt")

package com.torrotra.modules.message.rendering.conversations

import com.torrotra.modules.message.parsing.core.entity.ParsedEntity

fun ParsedEntity.containsLink(): Boolean {
  return render(ContainsLinkRenderer)
}
