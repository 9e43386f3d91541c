/*
 * Factory object that builds a new IsFederationContactUseCaseImpl with no arguments each time.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.IsFederationContactUseCaseImpl

internal object IsFederationContactUseCaseInitializer : () -> IsFederationContactUseCaseImpl {
    override fun invoke() =
        IsFederationContactUseCaseImpl()
}
