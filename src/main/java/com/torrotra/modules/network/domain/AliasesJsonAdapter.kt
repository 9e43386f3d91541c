/*
 * Reads and writes Aliases as a JSON object with a single "document" key, and hands the nested
 * object to an adapter that Moshi supplies for Aliases.Document. While reading, a bitmask records
 * which properties were present. Absent ones fall back to their Kotlin default through the
 * synthetic defaults constructor, which is looked up once by reflection and then cached.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AliasesJsonAdapter(moshi: Moshi) : JsonAdapter<Aliases>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("document")

    private val nullableDocumentAdapter: JsonAdapter<Aliases.Document?> =
        moshi.adapter<Aliases.Document?>(Aliases.Document::class.java, emptySet(),"document")

    @Volatile
    private var constructorRef: Constructor<Aliases>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Aliases").append(')') }

    override fun fromJson(reader: JsonReader): Aliases {
        var document: Aliases.Document? = null
        // Bit 0 stays set while "document" is unread; reading it clears the bit, so -1 becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    document = nullableDocumentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                -1 -> {
                    // For keys not in options, selectName returns -1; both the name and its value
                    // are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be called directly without
        // defaults.
        if (mask0 == -2) {
            return Aliases(document = document)
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = Aliases::class.java.getDeclaredConstructor(Aliases.Document::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(document, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Aliases?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("document")
        nullableDocumentAdapter.toJson(writer, value_.document)
        writer.endObject()
    }
}
