/*
 * Recognises bold spans written as **text** and returns a BoldEntity whose content is parsed by
 * the same Parser, so bold can contain other markup. When ** lies ahead, a checkpoint is pushed
 * and the opening pair is skipped. Inner parsing is then confined by a LimitingHistoryIterator
 * that stops before the next unescaped **.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.BoldEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingHistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

internal object BoldSubParser : SubParser {
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): BoldEntity? {
        var boldEntity: BoldEntity? = null
        if (isDelimitingCursor(bodyIterator)) {
            bodyIterator.pushCheckpoint()

            // Move to first body cursor at first char after opening delimiter
            bodyIterator.next()
            // Two next() calls, one for each asterisk of the opening delimiter.
            bodyIterator.next()

            val limitingIterator = LimitingHistoryIterator(bodyIterator) {
                isDelimitingCursor(it)
            }
            val parsedEntity = parse(limitingIterator)
            // With no closing ** before the body ends, as in "**abc", the checkpoint is popped and
            // null is returned.
            if (limitingIterator.hasFoundLast()) {
                bodyIterator.deleteCheckpoint()
                bodyIterator.next()
                // Consumes the closing pair so it is not read again as a new opening delimiter.
                bodyIterator.next()

                boldEntity = BoldEntity(parsedEntity)
            } else {
                bodyIterator.popCheckpoint()
            }
        }
        return boldEntity
    }

    // Both opening and closing delimiters are identical: **
    private fun isDelimitingCursor(iterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): Boolean {
        return isDelimitingCursor(iterator.previous)
    }

    private fun isDelimitingCursor(it: PreviousCursor<CharIndex>): Boolean {
        // A single preceding backslash escapes the delimiter
        if (it.n?.char == '\\' && it.nMinusOne?.char != '\\') {
            return false
        }
        return it.nPlusOne?.char == '*' && it.nPlusTwo?.char == '*'
    }
}
