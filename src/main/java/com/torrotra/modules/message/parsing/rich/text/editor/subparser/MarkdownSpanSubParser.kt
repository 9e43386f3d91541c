/*
 * Handles spans whose content is parsed again by the full parser, over an iterator limited to the
 * span's extent, and then wraps the result. The parsedSpans list marks a span while its own
 * content is parsed. The inner parse starts at the same position and would otherwise match the
 * span again and recurse without end.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.HistoryIteratorImpl
import com.torrotra.modules.message.parsing.core.iterator.LimitingHistoryIterator

abstract class MarkdownSpanSubParser<T>(
    body: CharSequence,
    spanClass: Class<T>
) : SpanSubParser<T>(body, spanClass) {

    // Spans currently being parsed, so a span is not entered again while parsing its own content
    private val parsedSpans = mutableListOf<RichTextEditorSpan<T>>()

    /**
     * Returns null when no span starts at the next index, or when that span is already being
     * parsed further up the stack.
     */
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): ParsedEntity? =
        bodyIterator.previous.nPlusOne?.index?.let { spans[it] }?.takeIf { !parsedSpans.contains(it) }
            ?.let { span ->
                parsedSpans.add(span)
                // The limit compares the current index, or 0 when absent, with span.end - 1. For
                // example, a span from 3 to 9 bounds the inner parse at index 8.
                toParsedEntity(
                    parse(
                        LimitingHistoryIterator(HistoryIteratorImpl(bodyIterator)) { it.n?.index ?: 0 >= span.end - 1 }
                    )
                ).also { parsedSpans.remove(span) }
            }

    /**
     * Receives the entity built from the span's inner content and returns the wrapping entity.
     */
    abstract fun toParsedEntity(parsedInternalBlock: ParsedEntity): ParsedEntity
}
