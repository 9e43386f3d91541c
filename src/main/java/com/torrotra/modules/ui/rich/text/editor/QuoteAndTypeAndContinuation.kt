/*
 * Pairs a QuoteAndType with a no-argument callback; data-class equality compares the callback by
 * reference.
 */
package com.torrotra.modules.ui.rich.text.editor

internal data class QuoteAndTypeAndContinuation(
    val quoteAndType: QuoteAndType,
    val continuation: () -> Unit
)
