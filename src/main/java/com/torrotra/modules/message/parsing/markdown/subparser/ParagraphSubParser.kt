/*
 * Recognises paragraph breaks while the markdown parser walks the message body. It looks ahead
 * from the previous cursor for one of two forms: a full CRLF CRLF sequence, or two new-line
 * characters where the second does not start a custom entity. On a match it advances the shared
 * history iterator past the break and returns a ParagraphEntity. Otherwise it returns null so that
 * other sub-parsers can try.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.message.parsing.core.NEW_LINE_CHARACTERS
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ParagraphEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

internal class ParagraphSubParser(customEntities: Iterable<MessageCustomEntity>) : SubParser {

    /**
     * Keyed by each entity's start index and built on first use; if two entities share a start,
     * associateBy keeps the last one.
     */
    private val mappedCustomEntities: Map<Int, MessageCustomEntity> by lazy {
        customEntities.associateBy { entity -> entity.range.start }
    }

    override fun Parser.subParse(
        bodyIterator: HistoryIterator<Cursor<CharIndex>,
            PreviousCursor<CharIndex>>
    ) =
        when {
            // Checked first so that a CRLF blank line is consumed as one break of four characters.
            bodyIterator.previous.isCarriageReturnParagraph() -> {
                bodyIterator.next()
                bodyIterator.next()
                bodyIterator.next()
                bodyIterator.next()
                ParagraphEntity
            }
            // Both following characters must be new lines, so "a\n\nb" yields one ParagraphEntity
            // and moves past both; a second new line that begins a custom entity is left for that
            // entity.
            bodyIterator.previous.isNewLineParagraph() &&
                bodyIterator.previous.isNextCharacterTheSecondPartOfParagraph() -> {
                bodyIterator.next()
                bodyIterator.next()
                ParagraphEntity
            }
            else -> null
        }

    /**
     * False when there is no next character, or when NEW_LINE_CHARACTERS, looked up by char code,
     * does not flag it.
     */
    private fun PreviousCursor<CharIndex>.isNewLineParagraph() =
        nPlusOne?.char?.let { NEW_LINE_CHARACTERS[it.code] } ?: false

    private fun PreviousCursor<CharIndex>.isNextCharacterTheSecondPartOfParagraph(): Boolean {
        val charAfterNPlusOne = nPlusTwo

        return charAfterNPlusOne?.let {
            NEW_LINE_CHARACTERS[it.char.code] && mappedCustomEntities[it.index] == null
        } ?: false
    }

    private fun PreviousCursor<CharIndex>.isCarriageReturnParagraph(): Boolean {
        return nPlusOne?.char == '\r' &&
            nPlusTwo?.char == '\n' &&
            nPlusThree?.char == '\r' &&
            nPlusFour?.char == '\n'
    }
}
