/*
 * Adds conversion of a packaged ciphertext back into its raw byte layout.
 */
package com.torrotra.modules.network.domain.packagedciphertext

interface Base64PackagedCiphertext : PackagedCiphertext {
    fun toRawData(): ByteArray
}
