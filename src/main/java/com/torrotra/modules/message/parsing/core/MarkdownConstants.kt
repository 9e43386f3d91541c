/*
 * Defines the markdown marker characters and the line-break characters the parser recognises. It
 * also builds two lazy SparseBooleanArray sets keyed by character code, where get returns false
 * for any character not added.
 */
package com.torrotra.modules.message.parsing.core

import android.util.SparseBooleanArray

const val BOLD = '*'
const val CODE_BLOCK = '`'
const val ITALIC = '_'

const val ESCAPE = '\\'

const val PLUS = '+'
const val HYPHEN_MINUS = '-'
const val SPACE = ' '

const val UNIX_END_OF_LINE = '\n'

// Characters that can be escaped
val ESCAPED_CHARACTERS: SparseBooleanArray by lazy {
    // Only the backslash and the five markdown markers are escapable, so an escape before any
    // other character matches nothing here.
    SparseBooleanArray(6).apply {
        append(ESCAPE.toInt(), true)
        append(BOLD.toInt(), true)
        append(ITALIC.toInt(), true)
        append(CODE_BLOCK.toInt(), true)
        append(PLUS.toInt(), true)
        append(HYPHEN_MINUS.toInt(), true)
    }
}

const val CARRIAGE_RETURN_FIRST_CHARACTER = '\r'
const val CARRIAGE_RETURN_SECOND_CHARACTER = '\n'
const val LINE_TABULATION = '\u000B' //	’\v’	 vertical tab	VT
const val FORM_FEED = '\u000C'
const val NEXT_LINE = '\u0085'
const val LINE_SEPARATOR = '\u2028'
const val PARAGRAPH_SEPARATOR = '\u2029'
const val NEW_LINE = '\u2424'

// Characters treated as line breaks
val NEW_LINE_CHARACTERS: SparseBooleanArray by lazy {
    // Both halves of a CRLF pair are listed, so each one counts as a line break on its own.
    SparseBooleanArray(8).apply {
        append(LINE_TABULATION.toInt(), true)
        append(FORM_FEED.toInt(), true)
        append(CARRIAGE_RETURN_FIRST_CHARACTER.toInt(), true)
        append(CARRIAGE_RETURN_SECOND_CHARACTER.toInt(), true)
        append(NEXT_LINE.toInt(), true)
        append(LINE_SEPARATOR.toInt(), true)
        append(PARAGRAPH_SEPARATOR.toInt(), true)
        append(NEW_LINE.toInt(), true)
    }
}
