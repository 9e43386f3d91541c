/*
 * Models a version-4 packaged ciphertext as read from JSON: a base64 payload in ct plus an amd
 * object describing the algorithm. Both cipherText and algorithm are computed on every read and
 * never cached. Bad base64 or missing algorithm parameters therefore throw only when those
 * properties are accessed, not when the JSON is parsed. The alg string in amd picks the algorithm,
 * and the AES branches take their base64 parameters from the same amd object.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Base64

@JsonClass(generateAdapter = true)
data class PackagedCiphertextV4(
    @Json(name = "ver") val ver: Int,
    @Json(name = "tid") val tid: Int?,
    @Json(name = "rot") val rot: Long,
    @Json(name = "kid") val kid: String?,
    @Json(name = "typ") val typ: String?,
    @Json(name = "amd") val amd: Amd,
    @Json(name = "ct") val ct: String,
) : PackagedCiphertext {

    /**
     * Uses the basic (non-URL) base64 decoder on each access; invalid characters throw
     * IllegalArgumentException.
     */
    override val cipherText: ByteArray
        get() = Base64.getDecoder().decode(ct)

    /**
     * The match on alg is exact and case-sensitive, so "aes-gcm" falls to the else branch and
     * throws. AES-CBC needs only iv, and a null iv fails requireNotNull with
     * IllegalArgumentException.
     */
    override val algorithm: CryptoAlgorithm
        get() = when (amd.alg) {
            "RSA" -> RsaPkcs1CryptoAlgorithm
            "RSA-OAEP" -> RsaOaepCryptoAlgorithm
            "AES-CBC" -> AesCbcCryptoAlgorithm(
                requireNotNull(amd.iv?.let { iv -> Base64.getDecoder().decode(iv) }) {
                    "Missing initial vector for ${amd.alg} crypto algorithm"
                },
            )
            "AES-GCM" -> {
                // All parts are checked for presence before any of them is decoded
                val aad = requireNotNull(amd.aad) {
                    "Missing authentication data for ${amd.alg} crypto algorithm"
                }
                val iv = requireNotNull(amd.iv) {
                    "Missing initial vector for ${amd.alg} crypto algorithm"
                }
                val tag = requireNotNull(amd.tag) {
                    "Missing tag for ${amd.alg} crypto algorithm"
                }
                AesGcmCryptoAlgorithm(
                    Base64.getDecoder().decode(aad),
                    Base64.getDecoder().decode(iv),
                    Base64.getDecoder().decode(tag),
                )
            }
            else -> throw IllegalArgumentException("Unexpected crypto algorithm: ${amd.alg}")
        }

    override val rotationId: Long
        get() = rot

    /**
     * Values stay raw base64 strings here; which of iv, aad and tag are required depends on alg
     * and is checked only in algorithm.
     */
    @JsonClass(generateAdapter = true)
    data class Amd(
        @Json(name = "alg") val alg: String,
        @Json(name = "iv") val iv: String?,
        @Json(name = "aad") val aad: String?,
        @Json(name = "tag") val tag: String?,
    )
}
