/*
 * Unwraps account, content, entity, public-content and user-level keys, decrypts strings with
 * conversation or user-level keys, and encrypts, decrypts or tokenizes strings, implementing
 * BombeInterface. Callers supply the keys through suspend getters, most of them keyed by rotation
 * id. The wrapper methods run their work on Dispatchers.default with withContext, catch any
 * Throwable and log it. The key and string decryptors then return null, while the two tag methods
 * return a logged Tried.Failure. PackagedCiphertext.decrypt chooses a decryption routine by
 * algorithm type and returns the plaintext as Base64.
 */
package com.torrotra.modules.bombe.cryptolib

import com.gs.ti.wpt.lc.security.clientsdk.transport.CiphertextFactory
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException
import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper
import com.torrotra.modules.bombe.BombeInterface
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKey
import com.torrotra.modules.network.domain.contentkey.WrappedContentKey
import com.torrotra.modules.network.domain.contentkey.WrappedPublicContentKey
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKey
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKey
import com.torrotra.modules.network.domain.packagedciphertext.AesCbcCryptoAlgorithm
import com.torrotra.modules.network.domain.packagedciphertext.AesGcmCryptoAlgorithm
import com.torrotra.modules.network.domain.packagedciphertext.NoEncryptionAlgorithm
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext
import com.torrotra.modules.network.domain.packagedciphertext.RsaOaepCryptoAlgorithm
import com.torrotra.modules.network.domain.packagedciphertext.RsaPkcs1CryptoAlgorithm
import com.torrotra.security.utils.CryptoAlgorithms

import java.util.Base64

import kotlinx.coroutines.withContext

/**
 * A stateless singleton whose only field is the default rotation id constant, so calls share no
 * mutable state.
 */
internal object CryptolibBombe : BombeInterface {

    /**
     * Used as the fallback when a ciphertext's rotation id can't be read, and as the rotation id
     * passed when encryptSafely encrypts.
     */
    private const val DEFAULT_ROTATION_ID = 0L

    /**
     * The RSA key unwraps the wrappedAccountKey field; any failure is logged and the caller sees
     * null, not an exception.
     */
    override suspend fun WrappedAccountKey.decryptWrappedAccountKey(
        rsaKey: RsaKey
    ): String? = try {
        // Moves the decryption off the caller's dispatcher, so a main-thread caller is not blocked
        // by the crypto work.
        withContext(Dispatchers.default) {
            decryptAccountKey(wrappedAccountKey, rsaKey)
        }
    } catch (throwable: Throwable) {
        Log.e(throwable, "Error while decrypting account key")
        null
    }

    override suspend fun WrappedContentKey.decryptWrappedContentKey(
        accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
    ): String? = try {
        // A missing wrapped key becomes an IllegalArgumentException carrying the server's
        // errorResponse text when one is present. The catch below logs it, so the caller gets null
        // with the reason in the log.
        val wrappedContentKey = wrappedContentKey ?: throw IllegalArgumentException(errorResponse
            ?: "Missing wrapped content key")
        withContext(Dispatchers.default) {
            decryptContentKey(wrappedContentKey, accountKeyGetter)
        }
    } catch (throwable: Throwable) {
        Log.e(throwable, "Error while decrypting content key")
        null
    }

    override suspend fun WrappedEntityKey.decryptWrappedEntityKey(
        accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
    ): String? = try {
        withContext(Dispatchers.default) {
            decryptEntityKey(accountKeyGetter)
        }
    } catch (throwable: Throwable) {
        Log.e(throwable, "Error while decrypting entity key")
        null
    }

    override suspend fun WrappedPublicContentKey.decryptWrappedPublicContentKey(
        accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
    ): String? = try {
        // Same pattern as the content key, with its own fallback message when errorResponse is
        // null.
        val wrappedPublicContentKey = wrappedPublicContentKey ?: throw IllegalArgumentException(
            errorResponse ?: "Missing wrapped public content key"
        )
        withContext(Dispatchers.default) {
            decryptPublicContentKey(wrappedPublicContentKey, accountKeyGetter)
        }
    } catch (throwable: Throwable) {
        Log.e(throwable, "Error while decrypting public content key")
        null
    }

    override suspend fun WrappedUserLevelKey.decryptWrappedUserLevelKey(
        accountKeyGetter: suspend (rotationId: Long) -> AccountKey?
    ): String? = try {
        withContext(Dispatchers.default) {
            decryptUserLevelKey(accountKeyGetter)
        }
    } catch (throwable: Throwable) {
        Log.e(throwable, "Error while decrypting user level key")
        null
    }

    override suspend fun String.decryptWithConversationKey(
        conversationKeyGetter: suspend (rotationId: Long) -> ConversationKey?
    ): String? = try {
        withContext(Dispatchers.default) {
            // The labeled this passes the receiver string, the ciphertext, to the helper, because
            // inside the withContext lambda a bare this would mean the coroutine scope.
            decryptWithConversationKeyAsync(conversationKeyGetter, this@decryptWithConversationKey)
        }
    } catch (throwable: Throwable) {
        Log.e(throwable, "Error while decrypting content")
        null
    }

    override suspend fun String.decryptWithUserLevelKey(
        userLevelKeyGetter: suspend (rotationId: Long) -> UserLevelKey?
    ): String? = try {
        withContext(Dispatchers.default) {
            decryptWithUserLevelKeyAsync(userLevelKeyGetter, this@decryptWithUserLevelKey)
        }
    } catch (throwable: Throwable) {
        Log.e(throwable, "Error while decrypting content with user level key")
        null
    }

    /**
     * Never returns null. For example, a string whose transport fails to parse yields 0, the
     * DEFAULT_ROTATION_ID value.
     */
    override suspend fun String.getEncryptionRotationIdDefaulted(): Long {
        return getEncryptionRotationId() ?: DEFAULT_ROTATION_ID
    }

    // Reads the rotation id from the ciphertext transport header; null if the transport can't be parsed.
    private suspend fun String.getEncryptionRotationId(): Long? = try {
        // Only these four exception types are turned into null. Any other exception from
        // getTransport propagates to callers such as getEncryptionRotationIdDefaulted.
        CiphertextFactory.getTransport(this).rotationId
    } catch (e: IllegalStateException) {
        null
    } catch (e: CiphertextTransportVersionException) {
        null
    } catch (e: CiphertextTransportIsEmptyException) {
        null
    } catch (e: InvalidDataException){
        null
    }

    override suspend fun String.encryptSafely(key: ByteArray): String? {
        return try {
            // The last argument is DEFAULT_ROTATION_ID, the same value
            // getEncryptionRotationIdDefaulted falls back to. Unlike the decrypt wrappers, this
            // runs on the caller's dispatcher.
            CDecryptionHelper(key).encrypt(
                this,
                0, 0, DEFAULT_ROTATION_ID
            )
        } catch (throwable: Throwable) {
            Log.e(throwable, "Failed to safely encrypt.")
            null
        }
    }

    override suspend fun String.decryptSafely(key: ByteArray): String? {
        return try {
            // A new CDecryptionHelper is built from the raw key bytes for every call. Any failure,
            // such as a wrong key, gives null.
            CDecryptionHelper(key).decrypt(this)
        } catch (throwable: Throwable) {
            Log.e(throwable, "Failed to safely decrypt.")
            null
        }
    }

    override suspend fun String.tokenizeTagQuerySafely(
        entityKeyGetter: suspend () -> Tried<EntityKey, Error>?
    ): Tried<String, Error>? {
        // The entity key getter is handed through unchanged, so tokenizeTagQuery decides when to
        // fetch the key and what to do if it is missing.
        return try {
            withContext(Dispatchers.default) {
                this@tokenizeTagQuerySafely.tokenizeTagQuery(entityKeyGetter)
            }
        } catch (throwable: Throwable) {
            Log.e("Failed to safely tokenize tag query.")
            // An exception becomes a Failure with TOKENIZATION_ERROR_ENTITY rather than null, so
            // callers always get an Error they can inspect. logError is applied to the Failure
            // before it is returned.
            return Tried.Failure(
                Error(
                    "Failed to safely tokenize tag query",
                    ErrorCode.TOKENIZATION_ERROR_ENTITY
                )
            ).logError()
        }
    }

    override suspend fun String.decryptTagSafely(
        entityKeyGetter: suspend () -> Tried<EntityKey, Error>?
    ): Tried<String, Error>? {
        return try {
            withContext(Dispatchers.default) {
                decryptTag(entityKeyGetter, this@decryptTagSafely)
            }
        } catch (throwable: Throwable) {
            Log.e(throwable, "Failed to safely decrypt tag.")
            // Mirrors the tokenize path but tags the failure with DECRYPTION_ERROR_ENTITY, so the
            // two tag operations can be told apart.
            return Tried.Failure(
                Error(
                    "Failed to safely decrypt tag",
                    ErrorCode.DECRYPTION_ERROR_ENTITY
                )
            ).logError()
        }
    }

    // Decrypts with the key for this ciphertext's rotation id; the plaintext is returned Base64-encoded.
    internal suspend fun PackagedCiphertext.decrypt(keyGetter: suspend (rotationId: Long) -> String?): String? {
        // The when is an expression without an else, so the compiler requires it to cover every
        // algorithm type. A new algorithm type needs its own branch here.
        val decrypted = when (val algorithm = algorithm) {
            is NoEncryptionAlgorithm -> cipherText
            is AesCbcCryptoAlgorithm -> {
                // AES keys arrive from the getter as Base64 strings and are decoded to raw bytes.
                // If the getter has no key for this rotationId, the branch, and so the whole
                // result, is null.
                keyGetter(rotationId)?.let { key ->
                    val aesKeyByteArray: ByteArray = Base64.getDecoder().decode(key)
                    CryptoAlgorithms.decryptAESWithCBCMode(cipherText, aesKeyByteArray, algorithm.initialVector)
                }
            }
            is AesGcmCryptoAlgorithm -> {
                // GCM also needs the authentication data and tag stored with the algorithm, in
                // addition to the initial vector that CBC uses.
                keyGetter(rotationId)?.let { key ->
                    val aesKeyByteArray: ByteArray = Base64.getDecoder().decode(key)
                    CryptoAlgorithms.decryptAESWithGCMMode(
                        cipherText,
                        algorithm.authenticationData,
                        aesKeyByteArray,
                        algorithm.initialVector,
                        algorithm.tag
                    )
                }
            }
            is RsaOaepCryptoAlgorithm -> {
                // The RSA branches pass the key string straight to CryptoAlgorithms, without the
                // Base64 decoding done for AES keys.
                keyGetter(rotationId)?.let { key -> CryptoAlgorithms.decryptRSAWithOAEPPadding(key, cipherText) }
            }
            is RsaPkcs1CryptoAlgorithm -> {
                keyGetter(rotationId)?.let { key -> CryptoAlgorithms.decryptRSAWithPKCS1Padding(key, cipherText) }
            }
        }
        // The plaintext bytes are re-encoded as Base64, so even unencrypted content comes back
        // encoded. A null from any branch stays null.
        return decrypted?.let { Base64.getEncoder().encodeToString(it) }
    }
}
