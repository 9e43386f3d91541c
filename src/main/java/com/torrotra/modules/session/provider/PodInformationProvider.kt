/*
 * Describes the current pod: its base URL, its name (also as a Flow), whether it is a CEP pod, and
 * its authentication type. Each comes as a deprecated blocking property beside a suspend getter.
 */
package com.torrotra.modules.session.provider

import com.torrotra.modules.session.domain.AuthenticationType
import kotlinx.coroutines.flow.Flow

interface PodInformationProvider : PrependedUrlProvider {

    @Deprecated("Use coroutine method", ReplaceWith("getPodBaseUrl()"))
    val podBaseUrl: String?

    suspend fun getPodBaseUrl(): String?

    @Deprecated("Use coroutine method", ReplaceWith("getPodName()"))
    val podName: String?

    suspend fun getPodName(): String?

    suspend fun getPodNameFlow(): Flow<String?>

    /**
     * Fulfils PrependedUrlProvider by default, so every implementation prepends the pod base URL
     * and yields null whenever getPodBaseUrl does.
     */
    override suspend fun getPrependedUrl(): String? = getPodBaseUrl()

    @Deprecated("Use coroutine method", ReplaceWith("isCepPod()"))
    val isCepPod: Boolean

    suspend fun isCepPod(): Boolean

    @Deprecated("Use coroutine method", ReplaceWith("getPodAuthenticationType()"))
    val authenticationType: AuthenticationType?

    suspend fun getPodAuthenticationType(): AuthenticationType?

}
