/*
 * Renders a parsed entity to markdown, starting at offset zero.
 */
@file:JvmName("MarkdownParsedEntityRendererKt")

package com.torrotra.modules.message.rendering.markdown

import com.torrotra.modules.message.parsing.core.entity.ParsedEntity

fun ParsedEntity.render(): Markdown = render(MarkdownParsedEntityRenderer)(0)
