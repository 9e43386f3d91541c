/*
 * Builds a pod-authenticated POST that changes a user's password and parses the reply with the
 * ChangePassword converter. The body carries the old hash together with new salt-and-hash pairs
 * for both the pod and the key manager. It is assembled once at construction and serialized
 * through a second converter each time createRequest runs.
 */
package com.torrotra.modules.network.request

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

internal class ChangePasswordRequest(
    jsonConverter: JsonConverter<ChangePassword>,
    private val changePasswordRequestBodyJsonConverter: JsonConverter<ChangePasswordRequestBody>,
    private val userRemoteId: String,
    oldPasswordHash: String,
    podPasswordSaltAndHash: PasswordSaltAndHash,
    keyManagerPasswordSaltAndHash: PasswordSaltAndHash
) : JsonNetworkRequest<ChangePassword>(jsonConverter) {

    /**
     * Splits each PasswordSaltAndHash into separate salt and hash fields. The pod pair and the
     * key-manager pair have the same type, so swapping the two constructor arguments would compile
     * and send the wrong hashes to each side.
     */
    private val changePasswordRequestBody = ChangePasswordRequestBody(
        data = ChangePasswordRequestBody.Data(
            oldPasswordHash = oldPasswordHash,
            podSalt = podPasswordSaltAndHash.salt,
            podNewPasswordHash = podPasswordSaltAndHash.hash,
            keyManagerSalt = keyManagerPasswordSaltAndHash.salt,
            keyManagerNewPasswordHash = keyManagerPasswordSaltAndHash.hash
        )
    )

    override val authenticationType = AuthenticationType.Pod

    override val baseEndpointType = BaseEndpointType.Pod

    /**
     * Serialization happens here, so a converter failure surfaces when the request is built, not
     * when the object is constructed.
     */
    override suspend fun createRequest(): HttpRequest = HttpRequest(
        method = HttpMethod.POST,
        url = "/webcontroller/v2/users/$userRemoteId/password",
        body = HttpRequestBody.JsonBody(json = changePasswordRequestBodyJsonConverter.toJson(changePasswordRequestBody))
    )
}
