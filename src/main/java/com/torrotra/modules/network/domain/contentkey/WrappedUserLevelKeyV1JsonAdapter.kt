/*
 * Reads and writes WrappedUserLevelKeyV1 as a JSON object with fields "key" and "rotationId",
 * handing each value to an adapter taken from the Moshi instance at construction. fromJson accepts
 * the two fields in any order and only builds the object after endObject, so a missing field fails
 * once the whole object has been consumed.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

class WrappedUserLevelKeyV1JsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedUserLevelKeyV1>() {

    /**
     * selectName returns each name's index here, 0 for "key" and 1 for "rotationId", which is what
     * the when branches below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "rotationId")

    private val packagedCiphertextAdapter: JsonAdapter<PackagedCiphertext> =
        moshi.adapter(PackagedCiphertext::class.java, emptySet(), "wrappedUserLevelKey")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "rotationId")

    override fun toString(): String = "GeneratedJsonAdapter(${WrappedUserLevelKeyV1::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): WrappedUserLevelKeyV1 {
        var wrappedUserLevelKey: PackagedCiphertext? = null
        var rotationId: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A field that appears twice simply overwrites the earlier value, and a null
                // returned by the ciphertext adapter raises unexpectedNull.
                0 ->
                    wrappedUserLevelKey = packagedCiphertextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wrappedUserLevelKey", "key", reader)
                1 ->
                    rotationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotationId", "rotationId", reader)
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // object are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If either field never appeared in the object, missingProperty names both its Kotlin and
        // its JSON name.
        return WrappedUserLevelKeyV1(
            wrappedUserLevelKey = wrappedUserLevelKey ?: throw Util.missingProperty("wrappedUserLevelKey", "key", reader),
            rotationId = rotationId ?: throw Util.missingProperty("rotationId", "rotationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WrappedUserLevelKeyV1?) {
        // Null is rejected here, and wrapping the adapter with nullSafe() is what writes a JSON
        // null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("key")
        packagedCiphertextAdapter.toJson(writer, value.wrappedUserLevelKey)
        writer.name("rotationId")
        longAdapter.toJson(writer, value.rotationId)
        writer.endObject()
    }
}
