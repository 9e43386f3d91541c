/*
 * Wraps known profanity ranges in a ProfanityEntity whose children come from running the full
 * parser over just that range. When the character about to be read begins a listed profanity, a
 * nested parse runs on an iterator capped at the profanity's end. The body iterator therefore
 * advances through the range as the inner parse consumes it.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ProfanityEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.HistoryIteratorImpl
import com.torrotra.modules.message.parsing.core.iterator.LimitingHistoryIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser
import com.torrotra.modules.message.parsing.markdown.domain.Profanity

internal class ProfanitySubParser(profanities: Iterable<Profanity>) : SubParser {

    private val mappedProfanities: Map<Int, Profanity> by lazy {
        profanities.associateBy { profanity -> profanity.start }
    }

    /**
     * Holds the profanities being parsed right now; the nested parse meets the same start index
     * again, and this check stops it from re-entering the same profanity.
     */
    private val parsedProfanity: MutableList<Profanity> = mutableListOf()

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>,
            PreviousCursor<CharIndex>>) =
        bodyIterator.previous.nPlusOne?.let { charIndex ->
            mappedProfanities[charIndex.index]
        }?.takeIf { profanity ->
            profanity !in parsedProfanity
        }?.let { profanity ->
            parsedProfanity += profanity
            // With start 3 and end 8, the limit trips once the current index reaches 7.
            val entities = parse(
                LimitingHistoryIterator(HistoryIteratorImpl(bodyIterator)) {
                    (it.n?.index ?: 0) >= profanity.end - 1
                }
            )
            // Removed after the nested parse so that the marker lasts only for its duration.
            parsedProfanity -= profanity
            ProfanityEntity(entities)
        }
}
