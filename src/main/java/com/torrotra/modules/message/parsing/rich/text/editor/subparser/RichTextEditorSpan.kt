/*
 * Pairs a span with the start and end offsets read from the body when the span map is built.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

data class RichTextEditorSpan<T>(
    val start: Int,
    val end: Int,
    val span: T
)
