/*
 * Parses and rebuilds the version-2 packaged-ciphertext byte layout: a version byte, a big-endian
 * pod id and rotation id, a 16-byte initial vector, 16 bytes of authentication data, the
 * variable-length ciphertext and a trailing 16-byte tag. fromRawData moves a running index through
 * these fields and copies each one into the data class. toRawData concatenates them back in the
 * same order, so the two round-trip when the arrays keep their fixed sizes. The algorithm property
 * always wraps the vector, authentication data and tag in an AES-GCM description.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import java.nio.ByteBuffer
import java.util.Objects

/**
 * The overrides below compare and hash the array fields by content, because the data class
 * defaults would compare ByteArray references.
 */
data class PackagedCiphertextV2(
    private val version: Byte,
    private val podId: Int,
    private val ignoredRotationId: Long,
    private val initialVector: ByteArray,
    private val authenticationData: ByteArray,
    override val cipherText: ByteArray,
    private val tag: ByteArray
) : Base64PackagedCiphertext {

    // The rotation id is serialized but never reported for this version.
    override val rotationId: Long
        get() = 0L
    /**
     * A new AES-GCM algorithm object is built on each read from the stored vector, authentication
     * data and tag.
     */
    override val algorithm: CryptoAlgorithm
        get() = AesGcmCryptoAlgorithm(
            authenticationData = authenticationData,
            initialVector = initialVector,
            tag = tag
        )

    /**
     * ByteBuffer writes big-endian by default, so the pod id takes 4 bytes and the stored rotation
     * id 8, in the order fromRawData reads them.
     */
    override fun toRawData() =
        byteArrayOf(version)
            .plus(ByteBuffer.allocate(POD_ID_LENGTH).putInt(podId).array())
            .plus(ByteBuffer.allocate(ROTATION_ID_LENGTH).putLong(ignoredRotationId).array())
            .plus(initialVector)
            .plus(authenticationData)
            .plus(cipherText)
            .plus(tag)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackagedCiphertextV2) return false
        return Objects.deepEquals(version, other.version) &&
            Objects.deepEquals(podId, other.podId) &&
            Objects.deepEquals(ignoredRotationId, other.ignoredRotationId) &&
            Objects.deepEquals(initialVector, other.initialVector) &&
            Objects.deepEquals(authenticationData, other.authenticationData) &&
            Objects.deepEquals(cipherText, other.cipherText) &&
            Objects.deepEquals(tag, other.tag)
    }

    override fun hashCode(): Int {
        return Objects.hash(
            version,
            podId,
            ignoredRotationId,
            initialVector.contentHashCode(),
            authenticationData.contentHashCode(),
            cipherText.contentHashCode(),
            tag.contentHashCode()
        )
    }

    companion object {
        private const val VERSION_LENGTH = 1
        private const val POD_ID_LENGTH = 4 //Int
        private const val ROTATION_ID_LENGTH = 8 //Long
        private const val INITIAL_VECTOR_LENGTH = 16
        private const val AUTHENTICATION_DATA_LENGTH = 16
        private const val TAG_LENGTH = 16
        private const val EXPECTED_VERSION: Byte = 2
        /**
         * 1 + 4 + 8 + 16 + 16 + 16 = 61 bytes, which is a packet with an empty ciphertext.
         */
        private val MINIMUM_LENGTH = listOf(
            VERSION_LENGTH,
            POD_ID_LENGTH,
            ROTATION_ID_LENGTH,
            INITIAL_VECTOR_LENGTH,
            AUTHENTICATION_DATA_LENGTH,
            TAG_LENGTH
        ).sum()

        /**
         * An empty array gives null from firstOrNull and so returns false; only the first byte is
         * checked, not the length.
         */
        fun ByteArray.isPackagedCiphertextV2(): Boolean {
            return (this.firstOrNull() == EXPECTED_VERSION);
        }

        fun fromRawData(data: ByteArray): PackagedCiphertextV2 {
            var index = 0

            val version = data.also {
                require(it.size >= VERSION_LENGTH) { "Not enough data to read header." }
            }.run {
                get(index).also { index += VERSION_LENGTH }
            }

            // The version is checked before the length, so a buffer with the wrong version reports
            // its version rather than a size error.
            require (version == EXPECTED_VERSION) { "Expected version $EXPECTED_VERSION but found $version." }

            data.also {
                require(it.size >= MINIMUM_LENGTH) { "Data must be a minimum length of $MINIMUM_LENGTH bytes, but found ${it.size} bytes." }
            }

            // wrap sets the position to index, so getInt reads the 4 bytes there in big-endian
            // order.
            val podId = ByteBuffer.wrap(data, index, POD_ID_LENGTH).getInt()
                .also { index += POD_ID_LENGTH }
            val rotationId = ByteBuffer.wrap(data, index, ROTATION_ID_LENGTH).getLong()
                .also { index += ROTATION_ID_LENGTH }
            val initialVector = data.copyOfRange(index, index + INITIAL_VECTOR_LENGTH)
                .also { index += it.size }
            val authenticationData = data.copyOfRange(index, index + AUTHENTICATION_DATA_LENGTH)
                .also { index += it.size }
            // The ciphertext is everything between the 45-byte header and the final 16-byte tag.
            // For a 100-byte input it spans 45 until 84 (39 bytes), and the tag spans 84 until
            // 100.
            val ciphertext = data.copyOfRange(index, data.size - TAG_LENGTH)
                .also { index += it.size }
            val tag = data.copyOfRange(index, index + TAG_LENGTH)

            return PackagedCiphertextV2(
                version = version,
                podId = podId,
                ignoredRotationId = rotationId,
                initialVector = initialVector,
                authenticationData = authenticationData,
                cipherText = ciphertext,
                tag = tag
            )
        }
    }
}
