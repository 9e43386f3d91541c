/*
 * Parses and rebuilds the version-1 AES-GCM byte layout: a version byte, an options byte, an
 * optional 16-byte salt, the IV and authentication data, a variable-length ciphertext, and a
 * trailing 16-byte tag. fromRawData walks the bytes with a running index and copies each field
 * into its own array. toRawData concatenates the fields back in the same order, so the two methods
 * must change together. isPackagedCiphertextV1 checks only the leading version byte, and
 * fromRawData does the length checks.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import java.util.Objects

/**
 * Represents version 1 of the packaged ciphertext.
 * Contains:
 * - [version]: (1 byte) the version of the packaged ciphertext
 * - [usePassword]: (1 byte) whether or not to use a password
 * - [salt]: (16 bytes) if [usePassword] is true
 * - [initialVector]: (16 bytes) the initial vector
 * - [authenticationData]: (16 bytes) the authentication data (aad)
 * - [cipherText]: the cipher text (varied length)
 * - [tag]: (16 bytes) the authentication tag
 * Encrypted using [PackagedCiphertextEncryptionMode.AES_GCM].
 * Total length is ([usePassword])
 * - true: 66 + cipher text length
 * - false: 50 + cipher text length
 */
data class PackagedCiphertextV1(
    private val version: Byte,
    private val usePassword: Boolean,
    private val salt: ByteArray?,
    private val initialVector: ByteArray,
    private val authenticationData: ByteArray,
    override val cipherText: ByteArray,
    private val tag: ByteArray
) : Base64PackagedCiphertext {
    /**
     * Builds a new AesGcmCryptoAlgorithm from this object's arrays on each read.
     */
    override val algorithm: CryptoAlgorithm
        get() = AesGcmCryptoAlgorithm(authenticationData, initialVector, tag)

    override fun toRawData(): ByteArray {
        // The options byte is 1 when a password is used, and the salt follows it directly;
        // otherwise the byte is 0. The salt!! throws if usePassword is true while salt is null.
        val versionAndOptions = byteArrayOf(version) + if (usePassword) {
            byteArrayOf(1) + salt!!
        } else {
            byteArrayOf(0)
        }

        // The field order must match what fromRawData reads. For example, with no password and a
        // 16-byte ciphertext, the output is 1+1+16+16+16+16 = 66 bytes.
        return versionAndOptions + initialVector + authenticationData + cipherText + tag
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PackagedCiphertextV1 &&
            version == other.version &&
            usePassword == other.usePassword &&
            Objects.deepEquals(salt, other.salt) &&
            Objects.deepEquals(initialVector, other.initialVector) &&
            Objects.deepEquals(authenticationData, other.authenticationData) &&
            Objects.deepEquals(cipherText, other.cipherText) &&
            Objects.deepEquals(tag, other.tag)
    }

    override fun hashCode(): Int {
        return arrayOf<Any?>(version, usePassword, salt, initialVector, authenticationData, cipherText, tag)
            .contentDeepHashCode()
    }

    companion object {
        /**
         * The expected version of the data.
         */
        private const val EXPECTED_VERSION: Byte = 0x01

        private const val VERSION_LENGTH = 1
        private const val OPTIONS_LENGTH = 1
        private const val SALT_LENGTH = 16
        private const val INITIAL_VECTOR_LENGTH = 16
        private const val AUTHENTICATION_DATA_LENGTH = 16
        private const val TAG_LENGTH = 16

        /**
         * Totals 50 bytes, which is a record with no salt and an empty ciphertext.
         */
        private val MINIMUM_LENGTH_WITHOUT_PASSWORD =
            listOf(
                VERSION_LENGTH,
                OPTIONS_LENGTH,
                INITIAL_VECTOR_LENGTH,
                AUTHENTICATION_DATA_LENGTH,
                TAG_LENGTH
            ).sum()

        /**
         * Totals 66 bytes, adding the 16-byte salt.
         */
        private val MINIMUM_LENGTH_WITH_PASSWORD =
            listOf(
                MINIMUM_LENGTH_WITHOUT_PASSWORD,
                SALT_LENGTH
            ).sum()

        /**
         * Converts a ByteArray to a PackagedCiphertextV1.
         */
        fun fromRawData(data: ByteArray): PackagedCiphertextV1 {
            var index = 0

            if (data.size < VERSION_LENGTH + OPTIONS_LENGTH) {
                throw IllegalArgumentException("Not enough data to read header.")
            }

            val version = data[index++]
            if (version != EXPECTED_VERSION) {
                throw IllegalArgumentException("Expected version $EXPECTED_VERSION but found $version.")
            }

            val options = data[index++]
            // Only an options byte of exactly 1 means a password is used. Every other value, not
            // just 0, is read as no password.
            val usePassword = options == 0x01.toByte()

            val minimumLength = if (usePassword) {
                MINIMUM_LENGTH_WITH_PASSWORD
            } else {
                MINIMUM_LENGTH_WITHOUT_PASSWORD
            }
            // Passing this check keeps every copy below in bounds and leaves a ciphertext length
            // of zero or more. For example, 70 bytes with a password leave 70 - 66 = 4 bytes of
            // ciphertext.
            if (data.size < minimumLength) {
                throw IllegalArgumentException("Data must be a minimum length of $minimumLength bytes, but found ${data.size} bytes.")
            }

            var salt: ByteArray? = null
            if (usePassword) {
                salt = data.copyOfRange(index, index + SALT_LENGTH)
                index += salt.size
            }

            val initialVector = data.copyOfRange(index, index + INITIAL_VECTOR_LENGTH)
            index += initialVector.size

            val authenticationData = data.copyOfRange(index, index + AUTHENTICATION_DATA_LENGTH)
            index += authenticationData.size

            // The ciphertext runs from just after the authentication data up to, but not
            // including, the last 16 bytes, which hold the tag.
            val cipherText = data.copyOfRange(index, data.size - TAG_LENGTH)
            index += cipherText.size

            // At this point index equals data.size - TAG_LENGTH, so the tag is exactly the final
            // 16 bytes.
            val tag = data.copyOfRange(index, index + TAG_LENGTH)

            return PackagedCiphertextV1(
                version,
                usePassword,
                salt,
                initialVector,
                authenticationData,
                cipherText,
                tag
            )
        }

        /**
         * Tests only that the first byte is 0x01. It checks neither length nor options, so
         * fromRawData can still throw on data that passes.
         */
        fun ByteArray.isPackagedCiphertextV1(): Boolean {
            if (this.isEmpty()) {
                return false
            }
            if (this[0] != EXPECTED_VERSION) {
                return false
            }
            return true
        }
    }

    /**
     * Version 1 stores no key rotation ID, so this is fixed at 0.
     */
    override val rotationId: Long
        get() = 0
}
