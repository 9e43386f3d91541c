/*
 * Holds a rotation id with an optional wrapped public content key or an error response.
 */
package com.torrotra.modules.network.domain.contentkey

import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

data class WrappedPublicContentKey(

	val rotationId: Long,

	val wrappedPublicContentKey: PackagedCiphertext? = null,

	val errorResponse: String? = null
)
