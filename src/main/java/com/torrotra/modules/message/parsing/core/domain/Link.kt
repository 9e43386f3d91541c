/*
 * Holds a link's start and end offsets together with its display text and URL.
 */
package com.torrotra.modules.message.parsing.core.domain

data class Link(val start: Int, val end: Int, val displayText: String, val url: String)
