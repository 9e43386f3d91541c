/*
 * Pairs a quoted message and its full details with the quote type.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail

data class QuoteAndType(
    val quote: MessageAndAllDetail,
    val type: Message.Quote.Type
)
