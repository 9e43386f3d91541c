package com.torrotra.modules.network.domain.converter

/**
 * Message states of a sent message.
 */
internal object MessageState {
    const val SENT = "SENT"
    const val DELIVERED_TO_ALL = "DELIVERED_TO_ALL"
    const val READ_BY_ALL = "READ_BY_ALL"
}
