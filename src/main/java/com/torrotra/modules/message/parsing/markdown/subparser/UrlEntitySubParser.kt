/*
 * Recognises url entities, given with their ranges, while the message body is walked. When the
 * next cursor sits on a url's start offset, the body iterator is drained through the url's last
 * character and a UrlEntity with its text and expanded url is returned; otherwise the result is
 * null.
 */
package com.torrotra.modules.message.parsing.markdown.subparser

import android.util.SparseArray
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.UrlEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.IgnoreLimitationIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator
import com.torrotra.modules.message.parsing.core.subparser.SubParser

class UrlEntitySubParser(urls: List<MessageEntityUrl>) : SubParser {

    /**
     * Keyed by range.start and built on first use; if two urls share a start, SparseArray.append
     * keeps only the later one.
     */
    private val mappedUrls: SparseArray<MessageEntityUrl> by lazy {
        SparseArray<MessageEntityUrl>(
                urls.size).apply {
            for (url in urls) {
                append(url.range.start, url)
            }
        }
    }

    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): UrlEntity? {
        val currentCursor = bodyIterator.previous.nPlusOne
        val url = currentCursor?.index?.let { mappedUrls[it] }
        if (url != null) {
            val filteredIterator = LimitingIterator(IgnoreLimitationIterator(bodyIterator)) {
                // The limit holds when the current index, or 0 if absent, equals range.end - 1; a
                // url with range.end 12 stops the drain at index 11.
                it.n?.index ?: 0 == url.range.end - 1
            }
            // Consume the characters covered by the url entity
            while (filteredIterator.hasNext()) {
                filteredIterator.next()
            }
            return UrlEntity(url.text, url.expandedUrl)
        }
        return null
    }
}
