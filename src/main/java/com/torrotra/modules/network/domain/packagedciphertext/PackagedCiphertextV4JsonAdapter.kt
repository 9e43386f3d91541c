/*
 * Converts PackagedCiphertextV4 to and from JSON with Moshi's streaming reader and writer,
 * matching keys through a fixed options table. fromJson collects each value into a nullable local
 * and builds the object only after endObject. A JSON null in a required field fails as soon as it
 * is read, while an absent required field fails only at construction. The nested amd object goes
 * through the adapter Moshi returns for Amd. toJson always writes the seven fields in the same
 * order.
 */
package com.torrotra.modules.network.domain.packagedciphertext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PackagedCiphertextV4JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackagedCiphertextV4>() {
    /**
     * selectName returns the index in this list: ver=0 through ct=6. Reordering the names without
     * changing the when branches in fromJson would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ver", "tid", "rot", "kid", "typ", "amd", "ct")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ver")
    /**
     * The boxed Integer type gives an adapter that accepts JSON null, so tid may be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "tid")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "rot")
    /**
     * One adapter is shared by kid and typ; the "kid" argument only labels error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "kid")
    private val amdAdapter: JsonAdapter<PackagedCiphertextV4.Amd> =
        moshi.adapter(PackagedCiphertextV4.Amd::class.java, emptySet(), "amd")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ct")

    override fun fromJson(reader: JsonReader): PackagedCiphertextV4 {
        var ver: Int? = null
        var tid: Int? = null
        var rot: Long? = null
        var kid: String? = null
        var typ: String? = null
        var amd: PackagedCiphertextV4.Amd? = null
        var ct: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier local, so the last occurrence wins.
            when (reader.selectName(options)) {
                // A JSON null for ver, rot, amd or ct is rejected here, while reading, rather than
                // left for the missing-property check.
                0 -> ver = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ver", "ver", reader)
                1 -> tid = nullableIntAdapter.fromJson(reader)
                2 -> rot = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rot", "rot", reader)
                3 -> kid = nullableStringAdapter.fromJson(reader)
                4 -> typ = nullableStringAdapter.fromJson(reader)
                5 -> amd = amdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amd", "amd", reader)
                6 -> ct = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ct", "ct", reader)
                -1 -> {
                    // An unknown key returns -1; skipping both the name and its value keeps the
                    // reader aligned on the next key, so extra fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required fields are reported here in argument order. For example,
        // {"ver":4,"rot":1,"ct":"..."} passes ver and rot and then throws missingProperty at amd.
        return PackagedCiphertextV4(
            ver = ver ?: throw Util.missingProperty("ver", "ver", reader),
            tid = tid,
            rot = rot ?: throw Util.missingProperty("rot", "rot", reader),
            kid = kid,
            typ = typ,
            amd = amd ?: throw Util.missingProperty("amd", "amd", reader),
            ct = ct ?: throw Util.missingProperty("ct", "ct", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PackagedCiphertextV4?) {
        // A nullable value must be handled by wrapping this adapter with nullSafe(); a bare null
        // throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ver")
        intAdapter.toJson(writer, value.ver)
        writer.name("tid")
        nullableIntAdapter.toJson(writer, value.tid)
        writer.name("rot")
        longAdapter.toJson(writer, value.rot)
        writer.name("kid")
        nullableStringAdapter.toJson(writer, value.kid)
        writer.name("typ")
        nullableStringAdapter.toJson(writer, value.typ)
        writer.name("amd")
        amdAdapter.toJson(writer, value.amd)
        writer.name("ct")
        stringAdapter.toJson(writer, value.ct)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PackagedCiphertextV4)"
    }
}
