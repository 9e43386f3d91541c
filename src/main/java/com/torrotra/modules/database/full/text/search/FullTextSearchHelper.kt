package com.torrotra.modules.database.full.text.search

/**
 * Parentheses are removed before tokenizing, so "(foo bar)" becomes "foo* bar*".
 */
private const val INVALID_CHARACTERS = "()"

private val regex = """(\w)\b""".toRegex() // word before boundary

/**
 * Doubling each quote escapes it inside a quoted search string.
 */
internal fun String.sanitize() = replace("\"", "\"\"")

/**
 * This function replaces all occurrences of "\b" with a "\b*".
 * A word boundary marks the edge of a series of word characters
 * The addition of * char will help to get the result for partial terms.
 */
internal fun String.sanitizeAndTokenize() = sanitize()
    .filter { !INVALID_CHARACTERS.contains(it) }
    .replace(regex, "$1*")
