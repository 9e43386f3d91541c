package com.torrotra.modules.network.request

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.http.client.HttpRequest
import com.torrotra.modules.http.client.HttpRequestBody
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType
import com.torrotra.modules.network.request.wrapper.JsonNetworkRequest

/**
 * Network request to reset a password associated to a customer
 * @property podUrl base url of the pod the user belongs to
 * @property userRemoteId the user remote ID
 * @property plid customer's PLID
 * @property podPasswordSaltAndHash salt and hash related to the pod new password
 * @property keyManagerPasswordSaltAndHash salt and hash related to the KM new password
 * @param jsonConverter json converter to handle the response
 */
class ResetPasswordRequest(
    jsonConverter: JsonConverter<ResetPassword>,
    private val podUrl: String,
    private val userRemoteId: String,
    private val plid: String,
    private val podPasswordSaltAndHash: PasswordSaltAndHash,
    private val keyManagerPasswordSaltAndHash: PasswordSaltAndHash
) : JsonNetworkRequest<ResetPassword>(jsonConverter) {

    /**
     * Sent without a pod session. The user is identified only by the "userId" and "plid" fields in
     * the body.
     */
    override val authenticationType: AuthenticationType.Unauthenticated
        get() = AuthenticationType.Unauthenticated

    /**
     * Sent to the given pod rather than the stored one, which may be another pod or none yet.
     */
    override val baseEndpointType: BaseEndpointType.Custom
        get() = BaseEndpointType.Custom(podUrl)

    /**
     * Two separate salt/hash pairs are sent: "salt" and "hPassword" for the pod password, and
     * "kSalt" and "khPassword" for the key manager password. Keep each salt beside its own hash,
     * since mixing the pairs would send a hash with the wrong salt.
     */
    override suspend fun createRequest(): HttpRequest {
        return HttpRequest(
            method = HttpMethod.POST,
            url = "/login/resetpassword",
            body = HttpRequestBody.FormEncodedBody(
                mapOf(
                    "userId" to userRemoteId,
                    "plid" to plid,
                    "salt" to podPasswordSaltAndHash.salt,
                    "hPassword" to podPasswordSaltAndHash.hash,
                    "kSalt" to keyManagerPasswordSaltAndHash.salt,
                    "khPassword" to keyManagerPasswordSaltAndHash.hash
                )
            )
        )
    }
}
