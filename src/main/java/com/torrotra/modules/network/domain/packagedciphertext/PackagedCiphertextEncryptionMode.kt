/*
 * Gives each packaged ciphertext encryption mode a two-bit byte code, and looks a mode up from its
 * code.
 */
package com.torrotra.modules.network.domain.packagedciphertext

enum class PackagedCiphertextEncryptionMode(val value: Byte) {
    AES_GCM(0b00),
    AES_CBC(0b01),
    RSA_OAEP(0b10),
    RSA_PSS(0b11);

    companion object {
        fun fromByte(value: Byte): PackagedCiphertextEncryptionMode {
            // Searches every entry for the code. For example, 0b10 yields RSA_OAEP, while 4
            // matches no entry and throws.
            return values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown packaged ciphertext encryption mode: $value.")
        }
    }
}
