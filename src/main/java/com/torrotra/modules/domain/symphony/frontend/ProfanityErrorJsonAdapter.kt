/*
 * Converts ProfanityError objects to and from JSON objects with Moshi, in the same way as
 * MatchJsonAdapter but over five keys. Each known key read clears a mask bit, unknown keys are
 * skipped with their values, and the final mask selects the ordinary or the cached defaults
 * constructor; writing emits all five keys in order.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfanityErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ProfanityError>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "version", "message", "status", "violations")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "version")
    
    private val nullableListOfViolationAdapter: JsonAdapter<List<Violation>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Violation::class.java), emptySet(), "violations")

    @Volatile
    private var constructorRef: Constructor<ProfanityError>? = null
    
    /**
     * Capacity 36 matches the result exactly: 21 characters of prefix, 14 for ProfanityError and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ProfanityError").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfanityError {
        var name: String? = null
        var version: Int? = null
        var message: String? = null
        var status: String? = null
        var violations: List<Violation>? = null
        // All bits set at first; bits 0 to 4 follow the options order name, version, message,
        // status, violations.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000001.inv().toInt()
                }
                1 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000002.inv().toInt()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000004.inv().toInt()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000008.inv().toInt()
                }
                4 -> {
                    violations = nullableListOfViolationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000010.inv().toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unknown name unread, so it is skipped first and then
                    // this drops its value, including any nested array or object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all five keys clears the low five bits, giving 0xFFFFFFE0 and a direct call to
        // the ordinary constructor.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return ProfanityError(
                name = name,
                version = version,
                message = message,
                status = status,
                violations = violations
            )
        }
        // Otherwise the defaults constructor is used, with parameters for the five values, the int
        // mask and the marker; it is fetched by reflection only when the cache is empty.
        val localConstructor: Constructor<ProfanityError> = this.constructorRef ?:
                ProfanityError::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
                    String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For example, a body with only message and violations clears bits 2 and 4, mask0 becomes
        // 0xFFFFFFEB, and name, version and status fall back to null.
        return localConstructor.newInstance(
            name,
            version,
            message,
            status,
            violations,
            mask0,
            null
        )
    }

    /**
     * Null properties are passed on rather than skipped, so the writer's serializeNulls setting
     * decides whether such keys reach the output.
     */
    override fun toJson(writer: JsonWriter, value_: ProfanityError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("violations")
        nullableListOfViolationAdapter.toJson(writer, value_.violations)
        writer.endObject()
    }
}
