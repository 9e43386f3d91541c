/*
 * Tells a MultiAutoCompleteTextView where the token under the cursor begins and ends. Tags start
 * with '#' or '$', and mentions start with '@' and may run over up to four word groups, each with
 * an optional comma and space. Each query rescans the whole text and takes the first match whose
 * range holds the cursor, trying mentions before tags. With no match, the cursor itself is
 * returned. terminateToken appends nothing.
 */
package com.torrotra.modules.ui.rich.text.editor.tokenizers

import android.widget.MultiAutoCompleteTextView

import java.util.regex.Matcher
import java.util.regex.Pattern

class PatternTokenizer : MultiAutoCompleteTextView.Tokenizer {

    private val tagMatcher = Pattern.compile("[#$]\\w*").matcher("")
    private val mentionMatcher = Pattern.compile("@(\\w*,? ?){0,4}").matcher("")

    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var start = cursor

        // A mention match takes precedence over a tag match
        start = seekForTokenStart(mentionMatcher, text, cursor)
                ?: seekForTokenStart(tagMatcher, text, cursor)
                ?: start

        return start
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        var end = cursor

        // A mention match takes precedence over a tag match
        end = seekForTokenEnd(mentionMatcher, text, cursor)
                ?: seekForTokenEnd(tagMatcher, text, cursor)
                ?: end

        return end
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        return text
    }

    private fun seekForTokenStart(matcher: Matcher, text: CharSequence, tokenStart: Int): Int? {
        // reset rebinds the reused matcher to the new text and rewinds it, so calls must not
        // overlap.
        matcher.reset(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()

            // Both bounds are inclusive, so a cursor just after the last character, such as 11
            // above, still counts as inside.
            if (start <= tokenStart && tokenStart <= end) {
                return start
            }
        }

        return null
    }

    private fun seekForTokenEnd(matcher: Matcher, text: CharSequence, tokenEnd: Int): Int? {
        matcher.reset(text)
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()

            if (start <= tokenEnd && tokenEnd <= end) {
                return end
            }
        }

        return null
    }
}
