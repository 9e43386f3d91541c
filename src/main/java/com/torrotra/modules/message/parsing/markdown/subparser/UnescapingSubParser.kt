/*
 * Turns a backslash followed by an escapable character into an EscapedCharacterEntity that holds
 * just that character, consuming both from the body iterator. The three checks look back at the
 * current character and ahead at the next two. If any check fails, the result is null and the
 * iterator is not moved.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.message.parsing.core.ESCAPED_CHARACTERS
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.EscapedCharacterEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

internal object UnescapingSubParser : SubParser {

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>,
            PreviousCursor<CharIndex>>) =
        when {
            // For text a\* with '*' flagged in ESCAPED_CHARACTERS, the current character is 'a',
            // the next is the backslash and the one after is '*', so the entity holds '*'.
            bodyIterator.previous.precededByNotEscapeOrEscapedEscape() &&
                bodyIterator.previous.nIsEscapingCharacter() &&
                bodyIterator.previous.nPlusOneIsOneOfEscapedCharacters() -> {
                bodyIterator.next() // We skip the escape character
                EscapedCharacterEntity(bodyIterator.next().n.char)
            }
            else -> null
        }

    /**
     * A lone preceding backslash means the coming backslash is itself escaped, so no new escape
     * starts; a doubled one, as in \\\* where the first two backslashes pair up, lets it start. At
     * the start of the text there is no current character, and the check passes.
     */
    private fun PreviousCursor<CharIndex>.precededByNotEscapeOrEscapedEscape() =
        n?.char?.let {
            if (it == '\\') {
                nMinusOne?.char == '\\'
            } else {
                true
            }
        } ?: true

    private fun PreviousCursor<CharIndex>.nIsEscapingCharacter() =
        nPlusOne?.char == '\\'

    private fun PreviousCursor<CharIndex>.nPlusOneIsOneOfEscapedCharacters() =
        nPlusTwo?.char?.let { ESCAPED_CHARACTERS[it.code] } ?: false
}
