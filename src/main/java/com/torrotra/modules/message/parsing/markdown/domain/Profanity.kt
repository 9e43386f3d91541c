package com.torrotra.modules.message.parsing.markdown.domain

/**
 * Profanity represents the interval within body where a profanity is matched.
 * @param start corresponds to the char index of the start of the profanity.
 * @param end corresponds to char index of the end of the profanity.
 */
data class Profanity internal constructor(val start: Int, val end: Int)
