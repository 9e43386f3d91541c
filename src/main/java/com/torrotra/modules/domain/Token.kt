package com.torrotra.modules.domain

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

/**
 * A [Token] can be in one of the two possible states:
 *
 * - [Token.Status.AUTHORIZED]
 * - [Token.Status.UNAUTHORIZED]
 *
 * both defined in [Token.Status].
 *
 */
data class Token(val status: Tried<Status, Error>?) {
    /**
     * An enum representing one of the two possible
     * [Token] states: [AUTHORIZED] or [UNAUTHORIZED].
     */
    enum class Status {
        /**
         * A [AUTHORIZED] token is authorized.
         */
        AUTHORIZED,

        /**
         * A [UNAUTHORIZED] token is not authorized.
         */
        UNAUTHORIZED
    }
}
