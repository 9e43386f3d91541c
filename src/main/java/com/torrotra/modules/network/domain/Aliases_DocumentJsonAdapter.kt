/*
 * Reads and writes Aliases.Document as a JSON object with "users" and "streams" keys. Both keys
 * are parsed by one shared adapter for a map of string keys to Aliases.Alias, since the two
 * properties have the same type. Reading marks each key seen by clearing its bit in a mask. If
 * every key was seen it calls the primary constructor; otherwise it calls the cached defaults
 * constructor, which fills the unset properties with null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Aliases_DocumentJsonAdapter(moshi: Moshi) : JsonAdapter<Aliases.Document>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("users","streams")

    /**
     * Built from a parameterized Map<String, Aliases.Alias> type so that Moshi resolves the Alias
     * adapter for the map values.
     */
    private val nullableMapOfStringAliasAdapter: JsonAdapter<Map<String, Aliases.Alias>?> =
        moshi.adapter<Map<String, Aliases.Alias>?>(Types.newParameterizedType(Map::class.java,
            String::class.java, Aliases.Alias::class.java), emptySet(),"users")

    @Volatile
    private var constructorRef: Constructor<Aliases.Document>? = null

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("Aliases.Document").append(')') }

    override fun fromJson(reader: JsonReader): Aliases.Document {
        var users: Map<String, Aliases.Alias>? = null
        var streams: Map<String, Aliases.Alias>? = null
        // Bit 0 tracks "users" and bit 1 tracks "streams"; reading both turns -1 into -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    users = nullableMapOfStringAliasAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                1 -> {
                    streams = nullableMapOfStringAliasAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: if only "users" is present the mask is -2, so this check fails and the defaults
        // constructor sets streams to null.
        if (mask0 == -4) {
            return Aliases.Document(
                users = users,
                streams = streams,
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = Aliases.Document::class.java.getDeclaredConstructor(Map::class.java,
                Map::class.java,
                kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(users,
            streams,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Aliases.Document?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written even when a map is null, and the map adapter decides how the null
        // value is written.
        writer.beginObject()
        writer.name("users")
        nullableMapOfStringAliasAdapter.toJson(writer, value_.users)
        writer.name("streams")
        nullableMapOfStringAliasAdapter.toJson(writer, value_.streams)
        writer.endObject()
    }
}
