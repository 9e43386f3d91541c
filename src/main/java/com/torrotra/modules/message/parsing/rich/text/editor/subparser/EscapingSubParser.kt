/*
 * Turns a character that is in the escaped-character table into an escaped-character entity,
 * consuming exactly one character.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.ESCAPED_CHARACTERS
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.EscapedCharacterEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

/**
 * Holds no state, so one shared instance serves every parse. The table is indexed by the
 * character's code, and the entity takes the character returned by next(), which is the one just
 * checked.
 */
object EscapingSubParser : SubParser {
    /**
     * Emits the next character as an escaped character when it is one of the escapable characters.
     */
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): EscapedCharacterEntity? =
        bodyIterator.previous.nPlusOne?.char
            ?.takeIf { ESCAPED_CHARACTERS[it.code] }
            ?.let { EscapedCharacterEntity(bodyIterator.next().n.char) }
}
