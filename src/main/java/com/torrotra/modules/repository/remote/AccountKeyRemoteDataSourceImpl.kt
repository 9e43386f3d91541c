/*
 * Fetches wrapped account keys from the server. It tries the V2 request first and, when the
 * executor throws HSMNotAvailableException, retries with the V1 request. Both response shapes are
 * mapped to the same WrappedAccountKey list, so callers get one type whichever request answered.
 * V2 entries are used as the wrapped key directly, while V1 entries are Base64 strings that are
 * decoded here.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.accountkey.WrappedAccountKey
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV1
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV2
import com.torrotra.modules.network.domain.packagedciphertext.RsaPkcs1CryptoAlgorithm
import com.torrotra.modules.network.domain.packagedciphertext.UnpackedCiphertext
import com.torrotra.modules.network.exception.HSMNotAvailableException
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.WrappedAccountKeysRequest
import com.torrotra.modules.network.request.WrappedAccountKeysV2Request
import com.torrotra.modules.session.provider.UserInformationProvider
import java.util.Base64

/**
 * A [AccountKeyRemoteDataSource] implementation representing account key user's remote data.
 */
internal class AccountKeyRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val userInformationProvider: UserInformationProvider,
    private val wrappedAccountKeyV1JsonConverter: JsonConverter<WrappedAccountKeysV1>,
    private val wrappedAccountKeyV2JsonConverter: JsonConverter<WrappedAccountKeysV2>,
) : AccountKeyRemoteDataSource {

    override suspend fun get(
        ids: Set<Long>,
    ): List<WrappedAccountKey> {
        // Falls back to the V1 request when the HSM is not available.
        return try {
            val response = networkRequestExecutor.execute(
                WrappedAccountKeysV2Request(wrappedAccountKeyV2JsonConverter)
            )

            response.body.toWrappedAccountKeys()
        } catch (e: HSMNotAvailableException) {
            // Only HSMNotAvailableException triggers the fallback. Any other failure from the V2
            // request, or any failure while sending or converting the V1 request, propagates to
            // the caller.
            val response = networkRequestExecutor.execute(
                WrappedAccountKeysRequest(
                    wrappedAccountKeyV1JsonConverter,
                    userInformationProvider.getCurrentUserId() ?: ""
                )
            )

            response.body.toWrappedAccountKeys()
        }
    }

    /**
     * V1 keys arrive as Base64 strings. Each is decoded into the cipher text with a fixed RSA PKCS#1
     * algorithm, and the encoded string is kept as cipherTextString. Malformed Base64 makes the decoder throw
     * IllegalArgumentException.
     */
    private fun WrappedAccountKeysV1.toWrappedAccountKeys(): List<WrappedAccountKey> =
        wrappedAccountKeys.map {
            // The same rotation id is written to both the outer key and its ciphertext, so the two
            // always match.
            WrappedAccountKey(
                rotationId = it.rotationId,
                wrappedAccountKey = UnpackedCiphertext(
                    cipherText = Base64.getDecoder().decode(it.wrappedAccountKey),
                    rotationId = it.rotationId,
                    algorithm = RsaPkcs1CryptoAlgorithm,
                    cipherTextString = it.wrappedAccountKey,
                ),
            )
        }

    /**
     * Each V2 entry supplies its own rotation id and is stored as the wrapped key without
     * decoding, unlike the V1 path.
     */
    private fun WrappedAccountKeysV2.toWrappedAccountKeys(): List<WrappedAccountKey> =
        wrappedAccountKeys.map {
            WrappedAccountKey(
                rotationId = it.rotationId,
                wrappedAccountKey = it,
            )
        }
}
