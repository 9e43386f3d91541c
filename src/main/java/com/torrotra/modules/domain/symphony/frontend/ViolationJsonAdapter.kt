/*
 * Converts between JSON objects and Violation values for Moshi, using the same scheme as the User
 * adapter. fromJson collects the four properties into locals and clears one mask bit per key read.
 * It then calls the primary constructor if all four keys appeared, or the cached reflective
 * defaults constructor otherwise. toJson writes the four properties in a fixed order, and the
 * matches list goes through a delegate adapter built for the parameterized List of Match type.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class Violation (
 *   val status: String?,
 *   val matches: List<Match>?,
 *   val correlationId: String?,
 *   val attributeType: String?
 * )
 * ```
 */
@Suppress("unused")
class ViolationJsonAdapter(moshi: Moshi) : JsonAdapter<Violation>() {
    /**
     * Indices 0 to 3 follow this order and tie each key to a when branch and to mask bits 1, 2, 4
     * and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "matches",
            "correlationId", "attributeType")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Types.newParameterizedType keeps the Match element type, so Moshi can resolve an element
     * adapter rather than treating the value as a raw list.
     */
    private val nullableListOfMatchAdapter: JsonAdapter<List<Match>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Match::class.java),
                    emptySet(), "matches")

    /**
     * Capacity 31 equals the length of GeneratedJsonAdapter(Violation): 21 plus 9 plus 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(" + "Violation" + ")")
    }

    /**
     * Filled after the first decode with a missing key, and volatile makes the cached value
     * visible to other threads sharing this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<Violation>? = null
    override fun fromJson(reader: JsonReader): Violation {
        var status: String? = null
        var matches: List<Match>? = null
        var correlationId: String? = null
        var attributeType: String? = null
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    matches = nullableListOfMatchAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    correlationId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    attributeType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its four low bits cleared is -16; for example, a body with only status and
        // matches leaves mask at -4 and uses the defaults constructor.
        if (mask == -16) {
            return Violation(
                    status = status,
                    matches = matches,
                    correlationId = correlationId,
                    attributeType = attributeType
            )
        }
        // The raw List class is used because generic parameter types are erased in constructor
        // signatures.
        @Suppress("RecursivePropertyAccessor")
        val localConstructor: Constructor<Violation> = constructorRef ?:
                Violation::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        return localConstructor.newInstance(
                status,
                matches,
                correlationId,
                attributeType,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Violation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("matches")
        nullableListOfMatchAdapter.toJson(writer, value_.matches)
        writer.name("correlationId")
        nullableStringAdapter.toJson(writer, value_.correlationId)
        writer.name("attributeType")
        nullableStringAdapter.toJson(writer, value_.attributeType)
        writer.endObject()
    }
}
