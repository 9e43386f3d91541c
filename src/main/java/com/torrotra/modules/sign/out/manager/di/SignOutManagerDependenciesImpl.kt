/*
 * Builds the sign-out manager from the session providers, the local sign-out use case and the
 * WorkManager that the caller passes in. The manager is created on first access and then reused,
 * so these dependencies must be usable before that first read.
 */
package com.torrotra.modules.sign.out.manager.di

import androidx.work.WorkManager
import com.torrotra.modules.session.provider.FirebaseAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerAuthenticationProvider
import com.torrotra.modules.session.provider.KeyManagerInformationProvider
import com.torrotra.modules.session.provider.PodAuthenticationProvider
import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.sign.out.manager.SignOutManager
import com.torrotra.modules.sign.out.manager.SignOutManagerImpl
import com.torrotra.modules.usecase.LocalSignOutUseCase

class SignOutManagerDependenciesImpl(
        private val podInformationProvider: PodInformationProvider,
        private val keyManagerInformationProvider: KeyManagerInformationProvider,
        private val podAuthenticationProvider: PodAuthenticationProvider,
        private val keyManagerAuthenticationProvider: KeyManagerAuthenticationProvider,
        private val firebaseAuthenticationProvider: FirebaseAuthenticationProvider,
        private val localSignOutUseCase: LocalSignOutUseCase,
        private val workManager: WorkManager
) : SignOutManagerDependencies {

    /**
     * The default lazy is synchronized, so concurrent first reads still share one instance.
     */
    override val signOutManager: SignOutManager by lazy {
        // WorkManager goes first here even though it is the last constructor parameter, because
        // these positional arguments must follow SignOutManagerImpl's parameter order.
        SignOutManagerImpl(
            workManager,
            podInformationProvider,
            keyManagerInformationProvider,
            podAuthenticationProvider,
            keyManagerAuthenticationProvider,
            firebaseAuthenticationProvider,
            localSignOutUseCase
        )
    }
}
