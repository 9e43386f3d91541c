package com.torrotra.modules.network.domain.converter

/**
 * Types of a network message.
 */
internal object MessageType {
    const val MAESTRO = "MAESTRO"
    const val SOCIAL = "SOCIAL"
    /**
     * The wire value has no underscore, unlike the constant's name.
     */
    const val SOCIAL_MESSAGE = "SOCIALMESSAGE"
}
