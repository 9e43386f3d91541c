/*
 * Pairs a network token with an optional pod session key and anti-CSRF token.
 */
package com.torrotra.modules.repository.domain

import com.torrotra.modules.network.domain.Token

data class PodToken(
        val token: Token,
        val podSessionKey: String?,
        val podAntiCsrfToken: String?
)
