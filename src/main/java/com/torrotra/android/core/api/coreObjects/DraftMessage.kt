/*
 * Holds a draft's text and quote ids; quoteMessage fetches the quoted message from DataServer on
 * each read.
 */
package com.torrotra.android.core.api.coreObjects

import com.torrotra.android.core.api.DataServer

data class DraftMessage(
    val draftMessageBody: String?,
    val quoteMessageId: String?,
    val quoteMessageType: String?
) {

    val quoteMessage: Message?
        get() {
            return quoteMessageId?.let { DataServer.instance().getMessage(it) }
        }

}
