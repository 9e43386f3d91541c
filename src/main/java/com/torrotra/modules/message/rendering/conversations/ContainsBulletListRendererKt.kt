/*
 * Extension that walks a parsed entity with ContainsBulletListRenderer and returns its Boolean
 * result.
 */
@file:JvmName("ContainsBulletListRendererKt")

package com.torrotra.modules.message.rendering.conversations

import com.torrotra.modules.message.parsing.core.entity.ParsedEntity

fun ParsedEntity.containsBulletList(): Boolean {
  return render(ContainsBulletListRenderer)
}
