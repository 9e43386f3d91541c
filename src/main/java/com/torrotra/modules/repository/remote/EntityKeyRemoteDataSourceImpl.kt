package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.entitykey.EntityKeyV1
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKey
import com.torrotra.modules.network.domain.packagedciphertext.NoEncryptionAlgorithm
import com.torrotra.modules.network.domain.packagedciphertext.UnpackedCiphertext
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.EntityKeyV1Request

import java.util.Base64

internal class EntityKeyRemoteDataSourceImpl(private val networkRequestExecutor: NetworkRequestExecutor,
                                             private val entityKeyV1JsonConverter: JsonConverter<EntityKeyV1>) :
    EntityKeyRemoteDataSource {

    /**
     * The result always holds exactly one key, the one built from the response body.
     */
    override suspend fun get(ids: Set<Long>): List<WrappedEntityKey> {
        val request = EntityKeyV1Request(entityKeyV1JsonConverter)
        val response = networkRequestExecutor.execute(request)
        return listOf(response.body.toWrappedEntityKey())
    }

    private fun EntityKeyV1.toWrappedEntityKey(): WrappedEntityKey {
        // The Base64 text is kept as cipherTextString, and its decoded bytes become cipherText.
        // java.util.Base64 throws IllegalArgumentException if value is not valid Base64.
        val ciphertext = UnpackedCiphertext(cipherText = Base64.getDecoder().decode(value),
            rotationId = 0,
            algorithm = NoEncryptionAlgorithm,
            cipherTextString = value)
        // The wrapped key carries rotation 0 and NoEncryptionAlgorithm, as set above.
        return WrappedEntityKey(wrappedEntityKey = ciphertext)
    }
}
