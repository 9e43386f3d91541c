/*
 * Reasons a reply or forward quote cannot be added over existing content.
 */
package com.torrotra.modules.ui.rich.text.editor

enum class AddQuoteError {
    CANNOT_ADD_FORWARD_OVER_REPLY,
    CANNOT_ADD_REPLY_OVER_FORWARD,
    CANNOT_ADD_QUOTE_OVER_ATTACHMENTS
}
