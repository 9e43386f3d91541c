package com.torrotra.modules.network.domain.converter

/**
 * Data class holding decrypted parts of a response from the POD.
 * <b>This entity should not be exposed to the outside</b> (outside of the converters package).
 */
internal data class Decrypted(
    /**
     * The rotation ID returned by the POD.
     */
    val rotationId: Long,

    /**
     * The resolved remote ID.
     */
    val remoteId: String,

    /**
     * The full secure alias received from the POD.
     */
    val secureAlias: String
)
