/*
 * Turns pre-computed hashtag and cashtag ranges into entities as the parser reaches them. A tag is
 * found by the index of the character about to be read. All of the tag's characters are then
 * drained from the shared body iterator, and the entity is built from the tag's own text rather
 * than from the consumed characters.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import android.util.SparseArray
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.CashtagEntity
import com.torrotra.modules.message.parsing.core.entity.HashtagEntity
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.IgnoreLimitationIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

internal class TagEntitySubParser(tags: List<MessageEntityTag>) : SubParser {

    /**
     * Keyed by tag start index; append is cheapest when starts arrive in ascending order, and a
     * repeated start replaces the earlier tag.
     */
    private val mappedTags: SparseArray<MessageEntityTag> by lazy {
        val mutableSparseArray = SparseArray<MessageEntityTag>(tags.size)
        tags.forEach { tag -> mutableSparseArray.append(tag.range.start, tag) }
        mutableSparseArray
    }

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>,
            PreviousCursor<CharIndex>>): ParsedEntity? =
        bodyIterator.previous.nPlusOne?.let { charIndex ->
            mappedTags[charIndex.index]
        }?.let { tag ->
            val limitedIterator = LimitingIterator(IgnoreLimitationIterator(bodyIterator)) {
                (it.n?.index ?: 0) >= tag.range.end - 1
            }
            // We request all characters from the tag
            while (limitedIterator.hasNext()) {
                // Draining the limited iterator moves the body iterator to the tag's last
                // character; with start 5 and end 10 it stops once index 9 is current.
                limitedIterator.next()
            }

            // Text "#kotlin" becomes HashtagEntity("kotlin"). Empty text or any other leading
            // character returns null, even though the tag's characters were already consumed.
            tag.text.firstOrNull()?.let {
                when (it) {
                    '#' -> HashtagEntity(tag.text.drop(1))
                    '$' -> CashtagEntity(tag.text.drop(1))
                    else -> null
                }
            }
        }
}
