/*
 * Collects, on first use, every span of the given class in the body, keyed by start offset, for
 * subclasses to look up at the cursor. A body that is not Spanned yields an empty map.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import android.text.Spanned
import android.util.SparseArray
import com.torrotra.modules.message.parsing.core.subparser.SubParser

abstract class SpanSubParser<T>(
    body: CharSequence,
    spanClass: Class<T>,
    filter: ((T) -> Boolean)? = null
) : SubParser {

    val spans by lazy {
        SparseArray<RichTextEditorSpan<T>>().apply {
            (body as? Spanned)?.let { spanned ->
                spanned.getSpans(0, spanned.length, spanClass)
                    .let {
                        // Without a filter every span is kept; with one, only the spans it
                        // accepts.
                        filter?.run { it.filter(this) } ?: it.asIterable()
                    }
                    .forEach { span ->
                        val start = spanned.getSpanStart(span)
                        val end = spanned.getSpanEnd(span)
                        // Spans sharing a start offset share a key, so the one appended later
                        // replaces the earlier.
                        this.append(
                            start,
                            RichTextEditorSpan(start, end, span)
                        )
                    }
            }
        }
    }
}
