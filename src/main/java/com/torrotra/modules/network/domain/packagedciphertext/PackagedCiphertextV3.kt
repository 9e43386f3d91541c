/*
 * Parses and rebuilds the version-3 packaged-ciphertext layout, which adds a 32-byte key id and a
 * one-byte encryption mode after the tag of the version-2 fields. fromRawData checks the version
 * byte and the 94-byte minimum, moves a running index through the fixed header, takes the
 * ciphertext as whatever lies before the 49-byte trailer, then reads the trailer. toRawData writes
 * the fields back in that order. The algorithm property chooses a crypto algorithm from the
 * encryption mode, and the rotation id is reported as stored.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import java.nio.ByteBuffer
import java.util.Objects

data class PackagedCiphertextV3(
    private val version: Byte,
    private val podId: Int,
    override val rotationId: Long,
    private val initialVector: ByteArray,
    private val authenticationData: ByteArray,
    override val cipherText: ByteArray,
    private val tag: ByteArray,
    private val keyId: ByteArray,
    private val encryptionMode: PackagedCiphertextEncryptionMode
) : Base64PackagedCiphertext {

    /**
     * Only the GCM mode uses the authentication data and tag, and CBC uses only the vector; the
     * two RSA modes map to object algorithms that take none of the arrays, although the arrays are
     * still serialized.
     */
    override val algorithm: CryptoAlgorithm
        get() = with(encryptionMode) {
            when (this) {
                PackagedCiphertextEncryptionMode.AES_GCM -> AesGcmCryptoAlgorithm(
                    authenticationData = authenticationData,
                    initialVector = initialVector,
                    tag = tag
                )
                PackagedCiphertextEncryptionMode.AES_CBC -> AesCbcCryptoAlgorithm(
                    initialVector = initialVector
                )
                PackagedCiphertextEncryptionMode.RSA_OAEP -> RsaOaepCryptoAlgorithm
                PackagedCiphertextEncryptionMode.RSA_PSS -> RsaPkcs1CryptoAlgorithm
            }
        }

    /**
     * The header is the same big-endian layout fromRawData expects. It is followed by the 32-byte
     * key id and then the mode's value as the last element, which fromRawData reads back as one
     * byte through fromByte.
     */
    override fun toRawData() =
        byteArrayOf(version)
            .plus(ByteBuffer.allocate(POD_ID_LENGTH).putInt(podId).array())
            .plus(ByteBuffer.allocate(ROTATION_ID_LENGTH).putLong(rotationId).array())
            .plus(initialVector)
            .plus(authenticationData)
            .plus(cipherText)
            .plus(tag)
            .plus(keyId)
            .plus(encryptionMode.value)

    /**
     * Compares keyId and encryptionMode as well as the version-2 fields; deepEquals compares the
     * arrays element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackagedCiphertextV3) return false
        return Objects.deepEquals(version, other.version) &&
            Objects.deepEquals(podId, other.podId) &&
            Objects.deepEquals(rotationId, other.rotationId) &&
            Objects.deepEquals(initialVector, other.initialVector) &&
            Objects.deepEquals(authenticationData, other.authenticationData) &&
            Objects.deepEquals(cipherText, other.cipherText) &&
            Objects.deepEquals(tag, other.tag) &&
            Objects.deepEquals(keyId, other.keyId) &&
            Objects.deepEquals(encryptionMode, other.encryptionMode)
    }

    /**
     * contentHashCode keeps the hashes of the four arrays consistent with the content-based
     * equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            version,
            podId,
            rotationId,
            initialVector.contentHashCode(),
            authenticationData.contentHashCode(),
            cipherText.contentHashCode(),
            tag.contentHashCode(),
            keyId.contentHashCode(),
            encryptionMode
        )
    }

    companion object {
        private const val VERSION_LENGTH = 1
        private const val POD_ID_LENGTH = 4 //Int
        private const val ROTATION_ID_LENGTH = 8 //Long
        private const val INITIAL_VECTOR_LENGTH = 16
        private const val AUTHENTICATION_DATA_LENGTH = 16
        private const val TAG_LENGTH = 16
        private const val KEY_ID_LENGTH = 32
        private const val ENCRYPTION_MODE_LENGTH = 1
        private const val EXPECTED_VERSION: Byte = 3
        /**
         * 1 + 4 + 8 + 16 + 16 + 16 + 32 + 1 = 94 bytes, so any shorter input is rejected even when
         * the version matches.
         */
        private val MINIMUM_LENGTH = listOf(
            VERSION_LENGTH,
            POD_ID_LENGTH,
            ROTATION_ID_LENGTH,
            INITIAL_VECTOR_LENGTH,
            AUTHENTICATION_DATA_LENGTH,
            TAG_LENGTH,
            KEY_ID_LENGTH,
            ENCRYPTION_MODE_LENGTH
        ).sum()

        /**
         * An empty array yields false. A buffer that starts with 3 passes whatever its length, so
         * fromRawData still checks the size.
         */
        fun ByteArray.isPackagedCiphertextV3(): Boolean {
            return (this.firstOrNull() == EXPECTED_VERSION);
        }

        fun fromRawData(data: ByteArray): PackagedCiphertextV3 {
            var index = 0

            val version = data.also {
                require(it.size >= VERSION_LENGTH) { "Not enough data to read header." }
            }.run {
                get(index).also { index += VERSION_LENGTH }
            }

            // As in version 2, the version is checked ahead of the length, so a wrong version gets
            // its own message.
            require (version == EXPECTED_VERSION) { "Expected version $EXPECTED_VERSION but found $version." }

            data.also {
                require(it.size >= MINIMUM_LENGTH) { "Data must be a minimum length of $MINIMUM_LENGTH bytes, but found ${it.size} bytes." }
            }

            // Reads big-endian at the position set by wrap; the minimum-length check above keeps
            // these fixed-size reads in bounds.
            val podId = ByteBuffer.wrap(data, index, POD_ID_LENGTH).getInt()
                .also { index += POD_ID_LENGTH }
            val rotationId = ByteBuffer.wrap(data, index, ROTATION_ID_LENGTH).getLong()
                .also { index += ROTATION_ID_LENGTH }
            val initialVector = data.copyOfRange(index, index + INITIAL_VECTOR_LENGTH)
                .also { index += it.size }
            val authenticationData = data.copyOfRange(index, index + AUTHENTICATION_DATA_LENGTH)
                .also { index += it.size }
            // The ciphertext runs up to the fixed-size trailer of tag, key id and encryption mode.
            val ciphertext = data.copyOfRange(index, data.size - (TAG_LENGTH + KEY_ID_LENGTH + ENCRYPTION_MODE_LENGTH))
                .also { index += it.size }
            // For a 130-byte input, the ciphertext spans 45 until 81 (36 bytes), the tag 81 until
            // 97 and the key id 97 until 129, and the mode is byte 129.
            val tag = data.copyOfRange(index, index + TAG_LENGTH)
                .also { index += it.size }
            val keyId = data.copyOfRange(index, index + KEY_ID_LENGTH)
                .also { index += it.size }
            // index now equals data.size - 1, so this reads the final byte; fromByte decides what
            // happens with an unknown value.
            val encryptionMode = data[index]
                .let { PackagedCiphertextEncryptionMode.fromByte(it) }

            return PackagedCiphertextV3(
                version = version,
                podId = podId,
                rotationId = rotationId,
                initialVector = initialVector,
                authenticationData = authenticationData,
                cipherText = ciphertext,
                tag = tag,
                keyId = keyId,
                encryptionMode = encryptionMode
            )
        }
    }
}
