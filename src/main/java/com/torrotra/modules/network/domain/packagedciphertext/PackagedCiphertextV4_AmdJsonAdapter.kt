/*
 * Converts the Amd metadata object to and from JSON. Only alg is required; iv, aad and tag may be
 * absent or null, and PackagedCiphertextV4.algorithm validates them later. fromJson gathers the
 * values into locals and builds Amd after endObject, so a missing alg is reported only once the
 * whole object has been consumed. Unknown keys are skipped.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PackagedCiphertextV4_AmdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackagedCiphertextV4.Amd>() {
    /**
     * Index order alg=0, iv=1, aad=2, tag=3 must agree with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alg", "iv", "aad", "tag")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "alg")
    /**
     * This one adapter serves iv, aad and tag; the "iv" argument only names the field in errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iv")

    override fun fromJson(reader: JsonReader): PackagedCiphertextV4.Amd {
        var alg: String? = null
        var iv: String? = null
        var aad: String? = null
        var tag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for alg throws here at once, while an absent alg throws
                // missingProperty when Amd is built.
                0 -> alg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "alg",
                    "alg",
                    reader,
                )
                1 -> iv = nullableStringAdapter.fromJson(reader)
                2 -> aad = nullableStringAdapter.fromJson(reader)
                3 -> tag = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Discards the unknown key and its whole value, including any nested object,
                    // so parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PackagedCiphertextV4.Amd(
            alg = alg ?: throw Util.missingProperty("alg", "alg", reader),
            iv = iv,
            aad = aad,
            tag = tag,
        )
    }

    override fun toJson(writer: JsonWriter, value: PackagedCiphertextV4.Amd?) {
        // Same contract as the outer adapter: a null value needs nullSafe() wrapping.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alg")
        stringAdapter.toJson(writer, value.alg)
        writer.name("iv")
        nullableStringAdapter.toJson(writer, value.iv)
        writer.name("aad")
        nullableStringAdapter.toJson(writer, value.aad)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value.tag)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PackagedCiphertextV4.Amd)"
    }
}
