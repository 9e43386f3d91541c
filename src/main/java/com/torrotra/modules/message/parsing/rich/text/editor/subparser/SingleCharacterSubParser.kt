/*
 * Looks up a span starting at the next cursor index, advances past one character and converts the
 * span with toParsedEntity. The result is null when no span starts there.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator

/**
 * Parses spans that cover a single character of the body.
 */
abstract class SingleCharacterSubParser<T>(
    body: CharSequence,
    spanClass: Class<T>,
    filter: ((T) -> Boolean)? = null
) : SpanSubParser<T>(body, spanClass, filter) {

    /**
     * Exactly one character is consumed, whatever the span's end. The method is final, so
     * subclasses only supply the conversion.
     */
    final override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): ParsedEntity? =
        bodyIterator.previous.nPlusOne?.run { spans[index] }?.also { bodyIterator.next() }?.let {
            toParsedEntity(it.span)
        }

    abstract fun toParsedEntity(span: T): ParsedEntity
}
