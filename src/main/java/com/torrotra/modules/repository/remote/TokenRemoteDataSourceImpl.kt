package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.converter.CookieConverter.KEY_MANAGER_ANTI_CSRF_TOKEN
import com.torrotra.modules.network.converter.CookieConverter.KEY_MANAGER_SESSION_KEY
import com.torrotra.modules.network.converter.CookieConverter.POD_ANTI_CSRF_TOKEN
import com.torrotra.modules.network.converter.CookieConverter.POD_SESSION_KEY
import com.torrotra.modules.network.converter.CookieConverter.getCookieValue
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.KeyManagerTokenRequest
import com.torrotra.modules.network.request.PodAcknowledgeTokenRequest
import com.torrotra.modules.network.request.PodRefreshTokenRequest
import com.torrotra.modules.repository.domain.KeyManagerToken
import com.torrotra.modules.repository.domain.PodToken

/**
 * The new session values come from the cookies the responses set.
 */
internal class TokenRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val tokenJsonConverter: JsonConverter<Token>
) : TokenRemoteDataSource {

    override suspend fun acknowledgePodTokens() {
        networkRequestExecutor.execute(PodAcknowledgeTokenRequest())
    }

    override suspend fun refreshPodTokens(): PodToken {
        val response = networkRequestExecutor.execute(PodRefreshTokenRequest(tokenJsonConverter))
        return PodToken(
            token = response.body,
            podSessionKey = response.headers.getCookieValue(POD_SESSION_KEY),
            podAntiCsrfToken = response.headers.getCookieValue(POD_ANTI_CSRF_TOKEN)
        )
    }

    override suspend fun refreshKeyManagerTokens(podSessionKey: String): KeyManagerToken {
        val response = networkRequestExecutor.execute(KeyManagerTokenRequest(tokenJsonConverter, podSessionKey))
        return KeyManagerToken(
            token = response.body,
            keyManagerSessionKey = response.headers.getCookieValue(KEY_MANAGER_SESSION_KEY),
            keyManagerAntiCsrfToken = response.headers.getCookieValue(KEY_MANAGER_ANTI_CSRF_TOKEN)
        )
    }
}
