/*
 * Catch-all sub-parser that always consumes exactly one character and wraps it in a LiteralEntity,
 * so it never returns null.
 */
package com.torrotra.modules.message.parsing.core.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.LiteralEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator

object LiteralSubParser : SubParser
{
    // Calls next() without checking hasNext(), so it must only be invoked while characters remain.
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): LiteralEntity =
            LiteralEntity(char = bodyIterator.next().n.char)
}
