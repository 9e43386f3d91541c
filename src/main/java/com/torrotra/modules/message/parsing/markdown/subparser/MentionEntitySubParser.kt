package com.torrotra.modules.message.parsing.markdown.subparser

import android.util.SparseArray
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail
import com.torrotra.modules.domain.toUserMinimal
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.MentionEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.IgnoreLimitationIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

class MentionEntitySubParser(mentions: List<MessageEntityMentionAndAllDetail>) : SubParser {
    /**
     * Keyed by mention range start and sized up front. A second mention at the same start replaces
     * the first.
     */
    private val mappedMentions by lazy {
        val mentionsSparse = SparseArray<MessageEntityMentionAndAllDetail>(mentions.size)

        mentions.forEach { mention ->
            mentionsSparse.append(mention.messageEntityMention.range.start, mention)
        }

        mentionsSparse
    }

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): MentionEntity? {
        // Matched on the next character's index, so the mention is taken before its first
        // character is consumed.
        bodyIterator.previous.nPlusOne?.let { next ->
            val mention = mappedMentions[next.index]

            if (mention != null) {
                // For example, a mention with range end 20 stops the iterator at cursor index 19.
                // A cursor with no current character counts as index 0.
                val limitingIterator = LimitingIterator(
                    IgnoreLimitationIterator(bodyIterator)
                ) {
                    /*
                     * -1 to account for the loop driving state machine for
                     * iterating the underlying message so that mention doesn't
                     * get parsed multiple times for the same part of the text
                     */
                    (it.n?.index ?: 0) >= mention.messageEntityMention.range.end - 1
                }

                /**
                 * We need to consume the iterator even if
                 * we no longer care about the return value
                 * so that it'll position itself at the right
                 * index
                 */
                while (limitingIterator.hasNext()) limitingIterator.next()

                // Built only after the mention's text has been skipped, so its characters never
                // reach the other sub-parsers.
                return MentionEntity(
                    userMinimal = mention.toUserMinimal(),
                )
            }
        }

        return null
    }
}
