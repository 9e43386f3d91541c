/*
 * Converts between Base64 JSON strings and packaged ciphertext objects for Moshi. Reading decodes
 * the string, requires at least one byte, then tries each version check from V0 to V3 and builds
 * the first match from the raw bytes. Writing encodes the object's raw bytes back to Base64.
 */
package com.torrotra.modules.network.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.torrotra.modules.network.domain.packagedciphertext.Base64PackagedCiphertext
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV0
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV1
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV2
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV3

import java.util.Base64

/**
 * A Moshi JSON Adapter which converts any Base64 string representing a packaged ciphertext (endowed with a version
 * identifier) to a [Base64PackagedCiphertext] object and vice versa.
 */
internal class Base64PackagedCiphertextJsonAdapter {

    @FromJson
    fun fromJson(wrappedPackagedCiphertext: String): Base64PackagedCiphertext {
        // The standard Base64 decoder throws IllegalArgumentException on malformed input before
        // any version check runs.
        val transportableByte = Base64.getDecoder().decode(wrappedPackagedCiphertext)
        require(transportableByte.isNotEmpty()) {
            "Ciphertext too short for a version! Packaged ciphertext length is zero."
        }
        // Checks run in order, so bytes accepted by several versions take the earliest one, and
        // bytes matching none throw.
        return when {
            with(PackagedCiphertextV0) { transportableByte.isPackagedCiphertextV0() } ->
                PackagedCiphertextV0.fromRawData(transportableByte)
            with(PackagedCiphertextV1) { transportableByte.isPackagedCiphertextV1() } ->
                PackagedCiphertextV1.fromRawData(transportableByte)
            with(PackagedCiphertextV2) { transportableByte.isPackagedCiphertextV2() } ->
                PackagedCiphertextV2.fromRawData(transportableByte)
            with(PackagedCiphertextV3) { transportableByte.isPackagedCiphertextV3() } ->
                PackagedCiphertextV3.fromRawData(transportableByte)
            else ->
                throw IllegalArgumentException("Unsupported packaged ciphertext, transportableByte = $transportableByte")
        }
    }

    /**
     * Uses the same standard Base64 alphabet that fromJson decodes.
     */
    @ToJson
    fun toJson(base64PackagedCiphertext: Base64PackagedCiphertext): String =
        Base64.getEncoder().encodeToString(base64PackagedCiphertext.toRawData())
}
