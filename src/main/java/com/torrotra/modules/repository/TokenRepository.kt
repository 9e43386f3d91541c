/*
 * Declares token refreshing, with a default refresh period of 24 hours.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.RefreshTokenResult

interface TokenRepository {

	suspend fun refreshTokens(): RefreshTokenResult

	companion object {
		const val DEFAULT_REFRESH_TOKEN_PERIOD_IN_HOURS = 24.0
	}
}
