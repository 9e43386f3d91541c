package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.CodeBlockEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingHistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator
import com.torrotra.modules.message.parsing.core.subparser.LiteralSubParser
import com.torrotra.modules.message.parsing.core.subparser.SubParser

internal object CodeBlockSubParser : SubParser {
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): CodeBlockEntity? {
        var codeBlockEntity: CodeBlockEntity? = null
        if (isDelimitingCursor(bodyIterator.previous)) {
            // The checkpoint is popped on both failure paths below, so an unmatched or single-line
            // '```' produces no entity.
            bodyIterator.pushCheckpoint()

            // Move to first body cursor at first char after opening delimiter
            bodyIterator.next()
            bodyIterator.next()
            bodyIterator.next()

            // Limit to the closing delimiter
            val limitingIterator = LimitingHistoryIterator(bodyIterator) {
                isDelimitingCursor(it)
            }
            // Skip the optional language declaration
            val languageLimitingIterator = LimitingIterator(limitingIterator) {
                isLastCursorInLanguage(it)
            }
            while (languageLimitingIterator.hasNext()) {
                languageLimitingIterator.next()
            }
            // This needs a newline before the closing delimiter, so "```x```" is not a code block.
            if (languageLimitingIterator.hasFoundLast()) {
                // Skip the \n after the language
                limitingIterator.next()

                // A separate parser with only UnescapingSubParser and LiteralSubParser keeps bold,
                // lists and other markdown inside the block as plain content.
                val parser = Parser(UnescapingSubParser, LiteralSubParser)
                val parsedEntity = parser.parse(limitingIterator)
                if (limitingIterator.hasFoundLast()) {
                    bodyIterator.deleteCheckpoint()
                    // Move from closing delimiter start to end
                    bodyIterator.next()
                    bodyIterator.next()
                    bodyIterator.next()

                    codeBlockEntity = CodeBlockEntity(parsedEntity)
                } else {
                    bodyIterator.popCheckpoint()
                }
            } else {
                bodyIterator.popCheckpoint()
            }
        }
        return codeBlockEntity
    }

    // Opening delimiter is the same as closing delimiter: '```'
    internal fun isDelimitingCursor(it: PreviousCursor<CharIndex>): Boolean {
        // A single preceding backslash escapes the delimiter
        if (it.n?.char == '\\' && it.nMinusOne?.char != '\\') {
            return false
        }

        // The same check serves both the opening and the closing delimiter, so a backslash escapes
        // a closing '```' as well.
        return it.nPlusOne?.char == '`'
                && it.nPlusTwo?.char == '`'
                && it.nPlusThree?.char == '`'
    }

    // Group between delimiters is optional language name, followed by a newline
    internal fun isLastCursorInLanguage(it: PreviousCursor<CharIndex>): Boolean {
        return it.nPlusOne?.char == '\n'
    }
}
