/*
 * Pairs a conversation id and rotation id with an optional wrapped key and optional error string.
 */
package com.torrotra.modules.network.domain.contentkey

import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

data class WrappedContentKey(
    val conversationId: String,
    val conversationRotationId: Long,
    val wrappedContentKey: PackagedCiphertext? = null,
    val errorResponse: String? = null
)
