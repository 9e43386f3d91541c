/*
 * Turns a message body, read through a history iterator of character cursors, into a flat list of
 * parsed entities wrapped in one ParentEntity. Sub-parsers are tried in the given order, and the
 * first one that moves the cursor wins that position. An empty body gives an empty ParentEntity.
 */
package com.torrotra.modules.message.parsing.core

import com.torrotra.modules.logging.Log
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ParentEntity
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

class Parser(private vararg val subParsers: SubParser) {

    fun parse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): ParsedEntity {
        val res: MutableList<ParsedEntity> = ArrayList()
        while (bodyIterator.hasNext()) {
            val it = subParsers.iterator()
            var consumed = false
            // Try each sub parser until one advances the cursor
            while (!consumed && it.hasNext()) {
                // This is the index of the last consumed character, or -1 before anything is read,
                // and it is compared again after the call to detect progress.
                val start = bodyIterator.previous.n?.index ?: -1
                with(it.next()) { subParse(bodyIterator) }?.also { node ->
                    res.add(node)
                }
                // Consumption is decided by progress, not by the result. A node returned without
                // advancing is still kept, and the next sub-parser is then tried.
                consumed = (bodyIterator.previous.n?.index ?: -1) != start
            }
            if (!consumed) {
                Log.w("No sub parser consumed body!")
                // Skip the unconsumed character so parsing can continue.
                bodyIterator.next()
            }
        }
        return ParentEntity(res)
    }

}
