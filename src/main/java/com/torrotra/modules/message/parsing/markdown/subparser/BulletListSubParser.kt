/*
 * Recognises a bullet item, " - " at the start of the body or right after a newline, and returns a
 * BulletListEntity holding the rest of that line parsed by the same Parser. A checkpoint is pushed
 * before the three-character marker is skipped. Inner parsing is limited to the end of the line or
 * body, and the checkpoint is deleted on success and popped otherwise.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.BulletListEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingHistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

internal object BulletListSubParser : SubParser {
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): BulletListEntity? {
        var listEntity: BulletListEntity? = null
        if (isOpeningCursor(bodyIterator.previous)) {
            bodyIterator.pushCheckpoint()

            // Move to first body cursor at first char after opening delimiter
            bodyIterator.next()
            bodyIterator.next()
            // Three next() calls, one per character of " - ".
            bodyIterator.next()

            val limitingIterator = LimitingHistoryIterator(bodyIterator) {
                isLastCursorInBlock(it)
            }
            val parsedEntity = parse(limitingIterator)
            if (limitingIterator.hasFoundLast()) {
                // The terminating newline is not consumed here, so it stays in the body and can
                // become the n that lets a following " - " line match again.
                bodyIterator.deleteCheckpoint()
                listEntity = BulletListEntity(parsedEntity)
            } else {
                bodyIterator.popCheckpoint()
            }
        }
        return listEntity
    }

    // Opening delimiter is ' - ', either at the start of the body or following a newline
    private fun isOpeningCursor(it: PreviousCursor<CharIndex>): Boolean {
        var isOpeningCursor = false
        // n is null only at the very start of the body, so a marker on the first line needs no
        // preceding newline.
        if (it.n == null || it.n?.char == '\n') {
            if (it.nPlusOne?.char == ' ' && it.nPlusTwo?.char == '-' && it.nPlusThree?.char == ' ') {
                isOpeningCursor = true
            }
        }
        return isOpeningCursor
    }

    /**
     * Also true when the next char is null, so an item on the last line with no trailing newline
     * still closes.
     */
    internal fun isLastCursorInBlock(it: PreviousCursor<CharIndex>): Boolean {
        return it.nPlusOne == null || it.nPlusOne?.char == '\n'
    }
}
