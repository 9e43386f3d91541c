/*
 * Recognises deep links that DeepLinkMatcher finds in the body. When the next cursor sits on a
 * link's start, the iterator is drained through the link's last character and a UrlEntity with its
 * display text and url is returned; otherwise the result is null.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.DeepLinkMatcher
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.Link
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.UrlEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.IgnoreLimitationIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

class DeepLinkSubParser(body: CharSequence) : SubParser {

    /**
     * Matched once on first use and keyed by start; associateBy keeps the last link for a repeated
     * start.
     */
    private val links: Map<Int, Link> by lazy {
        DeepLinkMatcher.getMatches(body)
                .associateBy { it.start }
    }

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): UrlEntity? {
        val currentCursor = bodyIterator.previous.nPlusOne
        val link = currentCursor?.index?.let { links[it] }
        if (link != null) {
            val filteredIterator = LimitingIterator(IgnoreLimitationIterator(bodyIterator)) {
                // Uses >= rather than equality, so the drain also stops on an index past link.end
                // - 1; a link whose end is 10 stops at index 9 or later.
                it.n?.index ?: 0 >= link.end - 1
            }
            // Consume the characters covered by the link
            while (filteredIterator.hasNext()) {
                filteredIterator.next()
            }
            return UrlEntity(link.displayText, link.url)
        }
        return null
    }
}
