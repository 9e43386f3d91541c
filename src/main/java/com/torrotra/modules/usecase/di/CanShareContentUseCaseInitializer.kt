/*
 * Each call builds a new CanShareContentUseCaseImpl around Policy, in the no-argument factory
 * shape.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.policy.Policy
import com.torrotra.modules.usecase.CanShareContentUseCaseImpl

internal object CanShareContentUseCaseInitializer : () -> CanShareContentUseCaseImpl {
    override fun invoke(): CanShareContentUseCaseImpl = CanShareContentUseCaseImpl(Policy)
}
