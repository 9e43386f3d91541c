/*
 * Declares the token calls: acknowledging pod tokens, refreshing them into a PodToken, and
 * refreshing key-manager tokens into a KeyManagerToken.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.repository.domain.KeyManagerToken
import com.torrotra.modules.repository.domain.PodToken

interface TokenRemoteDataSource {

    /**
     * This call returns nothing, so success is signalled only by finishing without an exception.
     */
    suspend fun acknowledgePodTokens()

    suspend fun refreshPodTokens(): PodToken

    /**
     * Needs the pod session key.
     */
    suspend fun refreshKeyManagerTokens(podSessionKey: String): KeyManagerToken
}
