/*
 * Contract reporting whether onboarding a federation contact is currently possible.
 */
package com.torrotra.modules.usecase

interface CanOnboardFederationContactUseCase {
    suspend operator fun invoke(): Boolean
}
