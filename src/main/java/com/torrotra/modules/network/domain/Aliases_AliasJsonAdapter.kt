/*
 * Reads and writes Aliases.Alias as a JSON object whose "alias" key maps to the value property,
 * and Moshi's nullable String adapter handles the string itself. A bitmask records whether the key
 * appeared. When it did not, a cached reflective call to the defaults constructor lets Kotlin
 * supply the null default.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Aliases_AliasJsonAdapter(moshi: Moshi) : JsonAdapter<Aliases.Alias>() {

    private val options: JsonReader.Options = JsonReader.Options.of("alias")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<Aliases.Alias>? = null

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("Aliases.Alias").append(')') }

    override fun fromJson(reader: JsonReader): Aliases.Alias {
        var value: String? = null
        // -1 means no property has been read yet; clearing bit 0 on "alias" yields -2, the only
        // value that skips reflection.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "alias" key overwrites the earlier value, so the last one wins.
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        if (mask0 == -2) {
            return Aliases.Alias(
                value = value
            )
        }
        var localConstructor = constructorRef
        // This is a volatile check-then-set, so concurrent first calls may each look up the
        // constructor, and whichever stores last is reused.
        if (localConstructor == null) {
            localConstructor = Aliases.Alias::class.java.getDeclaredConstructor(
                String::class.java,	kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(
            value,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Aliases.Alias?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alias")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
