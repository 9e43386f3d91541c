/*
 * Declares one suspend call that checks the pod's authentication remotely.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.Authentication

interface AuthenticationRemoteDataSource {
    suspend fun checkPodAuthentication(): Authentication
}
