/*
 * Contract for a sub-parser. It runs as an extension on Parser over the shared body iterator and
 * either consumes characters to build an entity or returns null.
 */
package com.torrotra.modules.message.parsing.core.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator

interface SubParser
{
    // Returning null means no match; LinkifySubParser returns null without advancing the iterator.
    fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): ParsedEntity?
}
