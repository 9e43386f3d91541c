/*
 * Holds the view name used by the MessageAndQuote database view.
 */
@file:JvmName("MessageAndQuoteKt")

package com.torrotra.modules.domain

const val MESSAGE_AND_QUOTE = "message_and_quote"
