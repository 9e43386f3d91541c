/*
 * Declares a suspending, parameterless call that yields a JSON web token authentication or null.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.session.domain.JsonWebTokenAuthentication

interface GetJsonWebTokenAuthenticationUseCase {
    suspend operator fun invoke(): JsonWebTokenAuthentication?
}
