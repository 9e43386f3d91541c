/*
 * Reads and writes the profanities entitlement, a single nullable "enabled" flag, as a JSON
 * object. fromJson records in a bit mask whether the key appeared. When it did, fromJson calls the
 * primary constructor. When it did not, it uses a reflectively found constructor that also takes
 * the mask, so Kotlin's default for the missing parameter applies. That constructor is cached in
 * constructorRef after the first lookup.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.Entitlements.Profanities
import java.lang.reflect.Constructor

class Entitlements_ProfanitiesJsonAdapter(moshi: Moshi) :
    JsonAdapter<Profanities>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")
    @Volatile
    private var constructorRef: Constructor<Profanities>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Entitlements.Profanities)"
    }

    override fun fromJson(reader: JsonReader): Profanities {
        var enabled: Boolean? = null
        // All bits start set. Clearing bit 0 marks "enabled" as read even when its value is JSON
        // null, so an explicit null is kept rather than replaced by the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"enabled":true} gives -1 and not 1 = -2, which is 0xfffffffe, and takes this
        // path. {} leaves -1 and goes to the reflective constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            return Profanities(
                enabled
            )
        } else {
            val localConstructor: Constructor<Profanities>? = this.constructorRef
                ?: Profanities::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor!!.newInstance(
                enabled,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Profanities?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
