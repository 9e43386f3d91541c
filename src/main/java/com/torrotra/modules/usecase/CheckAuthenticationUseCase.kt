/*
 * Contract for checking the current authentication state, returned as Authentication.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Authentication

interface CheckAuthenticationUseCase {
    suspend operator fun invoke(): Authentication
}
