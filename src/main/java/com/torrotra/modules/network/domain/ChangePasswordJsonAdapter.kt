/*
 * Reads and writes ChangePassword JSON through Moshi. It differs from a plain field copy because
 * errors has a Kotlin default. fromJson records in a bitmask whether that key appeared, then calls
 * either the ordinary constructor or a reflected default-arguments constructor so that the default
 * applies. toJson always writes both keys.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ChangePasswordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangePassword>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors", "message")

    private val nullableListOfErrorAdapter: JsonAdapter<List<ChangePassword.Error>?> =
            moshi.adapter<List<ChangePassword.Error>?>(Types.newParameterizedType(List::class.java,
            ChangePassword.Error::class.java), emptySet(), "errors")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "message")

    /**
     * Volatile so that a constructor looked up on one thread is seen by the others; simultaneous
     * first calls may each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChangePassword>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ChangePassword").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePassword {
        reader.beginObject()
        var errors: List<ChangePassword.Error>? = null
        var message: String? = null
        // Bit 0 is set while errors is unread; a set bit tells the constructor to use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = nullableListOfErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x2 is -1 with bit 0 cleared, which means errors was present, even as JSON null. For
        // example, {"message":"x"} leaves mask0 at -1 and takes the else branch, which gives
        // errors = listOf().
        return if (mask0 == -0x2) {
            ChangePassword(errors, message)
        } else {
            val localConstructor = constructorRef ?:
                ChangePassword::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 marks which parameters take their defaults, and the trailing null fills the
            // marker parameter in the looked-up signature.
            localConstructor.newInstance(errors, message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChangePassword?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfErrorAdapter.toJson(writer, value_.errors)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
