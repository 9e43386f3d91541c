/*
 * Reads and writes PodInfo, whose only field is an optional Int, as a JSON object with one key.
 * fromJson records in bit 0 of mask0 whether that key appeared. If it did, the plain constructor
 * is used; otherwise a cached reflected constructor lets the class apply its declared default.
 * toJson always writes the single key.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER */
public class Entitlements_PodInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<Entitlements.PodInfo>() {
    /**
     * The single name is index 0 for selectName and bit 0 in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "userMessageSuppressionLimitInSeconds")

    /**
     * Requested with the boxed Integer class to match the Int? field type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "userMessageSuppressionLimitInSeconds")

    /**
     * Same caching as in the other adapters: one reflective lookup, reused by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<Entitlements.PodInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Entitlements.PodInfo" + ')'
    }

    override fun fromJson(reader: JsonReader): Entitlements.PodInfo {
        reader.beginObject()
        var mask0 = -1
        var userMessageSuppressionLimitInSeconds: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null still clears the bit, so the result holds
                    // null rather than the default.
                    userMessageSuppressionLimitInSeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared. It means the key was read, even if its value was null.
        if (mask0 == -2) {
            return Entitlements.PodInfo(
                    userMessageSuppressionLimitInSeconds = userMessageSuppressionLimitInSeconds
            )
        } else {
            // The key was absent, so mask0 is still -1 and this constructor applies the declared
            // default. The lookup is cached in constructorRef after the first call.
            val localConstructor: Constructor<Entitlements.PodInfo> = this.constructorRef
                    ?: Entitlements.PodInfo::class.java.getDeclaredConstructor(
                            Int::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the Kotlin marker parameter, which keeps this constructor's
            // signature distinct from the primary one.
            return localConstructor.newInstance(userMessageSuppressionLimitInSeconds, mask0, null)
        }
    }

    /**
     * Null input throws; wrap with nullSafe to write a JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: Entitlements.PodInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userMessageSuppressionLimitInSeconds")
        nullableIntAdapter.toJson(writer, value_.userMessageSuppressionLimitInSeconds)
        writer.endObject()
    }
}
