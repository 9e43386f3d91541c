/*
 * Bundles a network token with an optional key manager session key and anti-CSRF token.
 */
package com.torrotra.modules.repository.domain

import com.torrotra.modules.network.domain.Token

data class KeyManagerToken(
        val token: Token,
        val keyManagerSessionKey: String?,
        val keyManagerAntiCsrfToken: String?
)
