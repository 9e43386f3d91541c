/*
 * Detects links in a message body with Android's Linkify and lets the parser consume each detected
 * link as a single UrlEntity. The link table is built lazily on first use. Linkify adds URLSpans
 * to a SpannableString copy of the body, and each span is stored in a SparseArray keyed by its
 * start offset. During parsing, subParse looks up the index of previous.nPlusOne. On a hit it
 * drains the shared body iterator up to the link's last character and returns the entity;
 * otherwise it returns null without advancing.
 */
package com.torrotra.modules.message.parsing.core.subparser

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.SparseArray

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.domain.CharIndex
import com.torrotra.modules.message.parsing.core.domain.Cursor
import com.torrotra.modules.message.parsing.core.domain.Link
import com.torrotra.modules.message.parsing.core.domain.PreviousCursor
import com.torrotra.modules.message.parsing.core.entity.UrlEntity
import com.torrotra.modules.message.parsing.core.iterator.HistoryIterator
import com.torrotra.modules.message.parsing.core.iterator.IgnoreLimitationIterator
import com.torrotra.modules.message.parsing.core.iterator.LimitingIterator

/**
 * The mask is passed unchanged to Linkify.addLinks, so it decides which kinds of links are
 * detected.
 */
abstract class LinkifySubParser(
        body: CharSequence,
        val mask: Int
) : SubParser
{
    override fun Parser.subParse(bodyIterator: HistoryIterator<Cursor<CharIndex>, PreviousCursor<CharIndex>>): UrlEntity?
    {
        // If nPlusOne is null or no link starts at its index, both lets fall through to the null
        // return.
        bodyIterator.previous.nPlusOne?.let { current ->
            links[current.index]?.let { link ->

                val iterator = LimitingIterator(IgnoreLimitationIterator(bodyIterator)) {
                    (it.n?.index ?: 0) >= link.end - 1
                }

                // Consume the characters covered by the link
                while (iterator.hasNext())
                {
                    // The predicate above marks index link.end - 1 as the limit because span ends
                    // are exclusive. For example, a link at 4..16 stops at index 15. A null cursor
                    // counts as index 0.
                    iterator.next()
                }

                return UrlEntity(
                        link.displayText,
                        link.url
                )
            }
        }

        return null
    }

    // Keyed by span start; if two spans ever share a start, SparseArray.append falls back to put
    // and the later one wins.
    private val links: SparseArray<Link> by lazy {
        SparseArray<Link>().apply {
            with(SpannableString(body))
            {
                Linkify.addLinks(this, mask)
                getSpans(0, length, URLSpan::class.java).forEach { urlSpan ->
                    val start = getSpanStart(urlSpan)
                    val end = getSpanEnd(urlSpan)
                    val displayText = subSequence(start, end).toString()
                    // Upgrade to https unless the displayed text explicitly asks for http
                    val url = if (urlSpan.url.specifiesHttpOnly() && displayText.specifiesHttpOnly().not())
                        urlSpan.url.replaceFirst(HTTP_PREFIX, HTTPS_PREFIX, true)
                    else
                        urlSpan.url

                    this@apply.append(start, Link(start, end, displayText, url))
                }
            }
        }
    }

    companion object
    {
        private const val HTTP_PREFIX = "http://"
        private const val HTTPS_PREFIX = "https://"

        private fun String.specifiesHttpOnly() = this.startsWith(HTTP_PREFIX, true)
    }
}
