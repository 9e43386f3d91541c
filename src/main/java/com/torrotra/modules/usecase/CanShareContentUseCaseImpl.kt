/*
 * Share-content availability is the policy's photoPicker flag, read again on each call.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.policy.Policy

internal class CanShareContentUseCaseImpl(
    private val policy: Policy
) : CanShareContentUseCase {

    override suspend operator fun invoke(): Boolean =
        policy.photoPicker
}
