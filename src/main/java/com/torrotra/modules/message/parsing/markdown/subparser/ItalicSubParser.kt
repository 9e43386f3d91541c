/*
 * Recognises an italic span opened and closed by an underscore. When the next character is an
 * unescaped underscore, the iterator is checkpointed and the text after it is parsed recursively
 * by the same parser, with the nested parse stopping at the next delimiting cursor. If the closing
 * underscore is found, the nested result becomes an ItalicEntity. Otherwise, the checkpoint is
 * restored so that the characters are read again as if no italic had started.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ItalicEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingHistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

object ItalicSubParser: SubParser {
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): ItalicEntity? {
        var entity: ItalicEntity? = null

        if (bodyIterator.previous.isDelimitingCursor()) {
            bodyIterator.pushCheckpoint()

            // Steps onto the opening underscore so that the nested parse does not treat it as a
            // delimiter again.
            bodyIterator.next()

            val limitingHistoryIterator = LimitingHistoryIterator(
                bodyIterator,
            ) { cursor ->
                cursor.isDelimitingCursor()
            }

            val nestedParsedEntity = parse(limitingHistoryIterator)

            if (limitingHistoryIterator.hasFoundLast()) {
                // The closing delimiter was found, so the checkpoint is dropped and the advanced
                // position is kept.
                bodyIterator.deleteCheckpoint()

                // Consumes the closing underscore so that it does not appear in the surrounding
                // text.
                bodyIterator.next()

                entity = ItalicEntity(
                    child = nestedParsedEntity,
                )
            } else {
                bodyIterator.popCheckpoint()
            }
        }

        return entity
    }

    // An underscore preceded by a single (unescaped) backslash is not a delimiter
    @Suppress("ComplexCondition", )
    private fun PreviousCursor<CharIndex>.isDelimitingCursor() =
        !(n?.char == '\\' && nMinusOne?.char != '\\') &&
                nPlusOne?.char == '_'
}
