/*
 * Bundles a QuoteAndTypeAndContinuation with an AddQuoteError as one value with read-only
 * properties.
 */
package com.torrotra.modules.ui.rich.text.editor

internal data class QuoteAndTypeAndContinuationAndError(
    val quoteAndTypeAndContinuation: QuoteAndTypeAndContinuation,
    val error: AddQuoteError
)
