package com.torrotra.modules.domain

import com.torrotra.modules.domain.core.LastUpdate

/**
 * Sealed: implementations must be in this package and module, such as Alias.
 */
sealed interface BaseAlias : LastUpdate {

    /**
     * A server identifier of the alias.
     */
    val remoteId: String

    /**
     * A value (e.g., a phone, an email, etc.) which is used as alias.
     */
    val value: String
}
