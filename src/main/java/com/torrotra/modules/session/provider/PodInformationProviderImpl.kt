/*
 * Implements PodInformationProvider as a thin pass-through to PodInformationManager. Every suspend
 * getter returns the manager's answer unchanged, and every deprecated property runs its matching
 * suspend getter inside runBlocking. getPrependedUrl is inherited, so it also resolves through
 * getPodBaseUrl to the manager.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.AuthenticationType
import com.torrotra.modules.session.manager.PodInformationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class PodInformationProviderImpl(
    private val podInformationManager: PodInformationManager
) : PodInformationProvider {

    @Deprecated("Use coroutine method", ReplaceWith("getPodBaseUrl()"))
    override val podBaseUrl: String?
        get() = runBlocking { getPodBaseUrl() }

    override suspend fun getPodBaseUrl(): String? {
        return podInformationManager.getPodBaseUrl()
    }

    @Deprecated("Use coroutine method", ReplaceWith("getPodName()"))
    override val podName: String?
        get() = runBlocking { getPodName() }

    override suspend fun getPodName(): String? {
        return podInformationManager.getPodName()
    }

    /**
     * The flow emits null while no pod name is stored.
     */
    override suspend fun getPodNameFlow(): Flow<String?> {
        // Hands back the manager's flow as it is, so what it emits and when is decided by the
        // manager.
        return podInformationManager.getPodNameFlow()
    }

    @Deprecated("Use coroutine method", ReplaceWith("isCepPod()"))
    override val isCepPod: Boolean
        get() = runBlocking { isCepPod() }

    override suspend fun isCepPod(): Boolean {
        return podInformationManager.isCepPod()
    }

    @Deprecated("Use coroutine method", ReplaceWith("getPodAuthenticationType()"))
    override val authenticationType: AuthenticationType?
        get() = runBlocking { getPodAuthenticationType() }

    override suspend fun getPodAuthenticationType(): AuthenticationType? {
        // The manager method is named getAuthenticationType; the deprecated authenticationType
        // property also reaches it through this method.
        return podInformationManager.getAuthenticationType()
    }
}
