/*
 * Helpers that evaluate a parsed entity with IsBlankRenderer, or negate that result.
 */
@file:JvmName("IsBlankRendererKt")

package com.torrotra.modules.message.rendering.conversations

import com.torrotra.modules.message.parsing.core.entity.ParsedEntity

fun ParsedEntity.isBlank(): Boolean = render(IsBlankRenderer)

fun ParsedEntity.isNotBlank(): Boolean = !isBlank()
