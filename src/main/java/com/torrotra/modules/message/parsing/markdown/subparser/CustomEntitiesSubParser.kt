package com.torrotra.modules.message.parsing.markdown.subparser

import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.ForwardEntity
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.entity.ReplyEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.IgnoreLimitationIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser
import com.torrotra.modules.message.parsing.markdown.parse

class CustomEntitiesSubParser(
    customEntities: Iterable<MessageCustomEntity>,
) : SubParser {
    /**
     * Built lazily on first use and keyed by range start. If two entities share a start index, the
     * later one in the iterable replaces the earlier one.
     */
    private val mappedCustomEntities by lazy { customEntities.associateBy { it.range.start } }

    /**
     * Entities whose text is being parsed right now. An entry lives only between the add and the
     * remove below, so only nested re-entry is blocked.
     */
    private val parsedCustomEntities = mutableListOf<MessageCustomEntity>()

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): ParsedEntity? {
        // Lookup uses the index of the character after the current cursor, so an entity is matched
        // just before its first character is consumed.
        bodyIterator.previous.nPlusOne?.let { n ->
            val customEntity = mappedCustomEntities[n.index]

            if (customEntity != null) {
                /**
                 * Custom entities might contain
                 * other embedded custom entities, so if we
                 * are already parsing the current
                 * one we will skip it to prevent
                 * endless recursion while parsing
                 */
                if (parsedCustomEntities.contains(customEntity)) return null

                // Added before its text is parsed, because the nested parse can reach this
                // sub-parser again.
                parsedCustomEntities += customEntity

                // Any other type yields null, and the body iterator is then left where it was.
                val parsedEntity: ParsedEntity? = when (customEntity.type) {
                    Message.Quote.Type.REPLY -> {
                        // An entity with no text parses as an empty string.
                        val parsedText = parse(customEntity.text ?: "")

                        ReplyEntity(
                            metadata = customEntity.metadata,
                            child = parsedText,
                        )
                    }

                    Message.Quote.Type.FORWARD -> {
                        val parsedText = parse(customEntity.text ?: "")

                        ForwardEntity(
                            metadata = customEntity.metadata,
                            child = parsedText,
                        )
                    }

                    else -> null
                }

                if (parsedEntity != null) {
                    // Skips the body covered by the entity. For example, with range end 12 the
                    // iterator stops once the cursor index reaches 11. A cursor with no current
                    // character counts as index 0.
                    val limitingIterator = LimitingIterator(
                        IgnoreLimitationIterator(bodyIterator)
                    ) {
                        /*
                         * -1 to account for the loop driving state machine for
                         * iterating the underlying message so that custom entity doesn't
                         * get parsed multiple times for the same part of the text
                         */
                        (it.n?.index ?: 0) >= customEntity.range.end - 1
                    }

                    /**
                     * We need to consume the iterator even if
                     * we no longer care about the return value
                     * so that it'll position itself at the right
                     * index
                     */
                    while (limitingIterator.hasNext()) limitingIterator.next()
                }

                // Removed on every path after the add, so the same entity can still match at a
                // later position.
                parsedCustomEntities -= customEntity

                return parsedEntity
            }
        }

        return null
    }
}
