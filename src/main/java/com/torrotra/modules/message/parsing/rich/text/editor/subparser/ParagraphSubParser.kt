/*
 * Recognises a paragraph break at the next position and consumes it. A "\r\n" pair takes two
 * characters, and a character flagged in NEW_LINE_CHARACTERS takes one. Both cases return the same
 * ParagraphEntity object. Anything else returns null without moving the iterator.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.NEW_LINE_CHARACTERS
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ParagraphEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

object ParagraphSubParser : SubParser {

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): ParagraphEntity? {
        return when {
            // Checked first so the pair is consumed as one break; otherwise the single-character
            // check could take only the '\r' and leave the '\n'.
            bodyIterator.previous.isCarriageReturnParagraph() -> {
                bodyIterator.next()
                bodyIterator.next()
                ParagraphEntity
            }
            bodyIterator.previous.isNewLineParagraph() -> {
                bodyIterator.next()
                ParagraphEntity
            }
            else -> null
        }
    }

    /**
     * False when there is no next character; otherwise the table is indexed by the character's
     * code.
     */
    private fun PreviousCursor<CharIndex>.isNewLineParagraph() =
        nPlusOne?.char
            ?.let { NEW_LINE_CHARACTERS[it.code] }
            ?: false

    /**
     * True only when the next character is '\r' and the one after it is '\n'. A lone '\r' or a
     * missing second character gives false.
     */
    private fun PreviousCursor<CharIndex>.isCarriageReturnParagraph() =
        nPlusOne?.char
            ?.let { it == '\r' }
            ?.takeIf { it }
            ?.run { nPlusTwo?.char?.let { it == '\n' } }
            ?.takeIf { it }
            ?: false
}
