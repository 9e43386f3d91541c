/*
 * Converts Match objects to and from JSON objects with Moshi. Reading walks the keys, hands each
 * known value to a shared nullable adapter and clears one mask bit per key seen. The mask then
 * picks the ordinary constructor or a cached defaults constructor. Writing emits all six keys in a
 * fixed order.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MatchJsonAdapter(moshi: Moshi) : JsonAdapter<Match>() {

    /**
     * Key order fixes the indexes selectName returns, 0 for status through 5 for offsetEnd, which
     * the when branches and mask bits below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "policyName", "encryptedMatchTerm", "scopes", "offsetStart", "offsetEnd")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "scopes")
    
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "offsetStart")

    @Volatile
    private var constructorRef: Constructor<Match>? = null
    
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Match").append(')')
    }

    override fun fromJson(reader: JsonReader): Match {
        var status: String? = null
        var policyName: String? = null
        var encryptedMatchTerm: String? = null
        var scopes: List<String>? = null
        var offsetStart: Int? = null
        var offsetEnd: Int? = null
        // Starts with all bits set; bit i is cleared when the key at options index i is read, even
        // if its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000001.inv().toInt()
                }
                1 -> {
                    policyName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000002.inv().toInt()
                }
                2 -> {
                    encryptedMatchTerm = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000004.inv().toInt()
                }
                3 -> {
                    scopes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000008.inv().toInt()
                }
                4 -> {
                    offsetStart = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000010.inv().toInt()
                }
                5 -> {
                    offsetEnd = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000000000000020.inv().toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing all six keys clears only the low six bits, leaving 0xFFFFFFC0, so every argument
        // is known and the ordinary constructor is called.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            return Match(
                status = status,
                policyName = policyName,
                encryptedMatchTerm = encryptedMatchTerm,
                scopes = scopes,
                offsetStart = offsetStart,
                offsetEnd = offsetEnd
            )
        }
        // Some key was missing, so use the constructor Kotlin provides for default arguments,
        // which takes the six values, an int mask and a marker; reflection runs only while the
        // cache is empty.
        val localConstructor: Constructor<Match> = this.constructorRef ?:
                Match::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits select defaults: with only status and scopes present, bits 0 and 3 are clear,
        // mask0 is 0xFFFFFFF6, and the other four properties take their null defaults; the marker
        // is passed as null.
        return localConstructor.newInstance(
            status,
            policyName,
            encryptedMatchTerm,
            scopes,
            offsetStart,
            offsetEnd,
            mask0,
            null
        )
    }

    /**
     * Rejects a null object outright, while a null property is still named and passed on, and the
     * writer's serializeNulls setting decides whether that key appears.
     */
    override fun toJson(writer: JsonWriter, value_: Match?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("policyName")
        nullableStringAdapter.toJson(writer, value_.policyName)
        writer.name("encryptedMatchTerm")
        nullableStringAdapter.toJson(writer, value_.encryptedMatchTerm)
        writer.name("scopes")
        nullableListOfStringAdapter.toJson(writer, value_.scopes)
        writer.name("offsetStart")
        nullableIntAdapter.toJson(writer, value_.offsetStart)
        writer.name("offsetEnd")
        nullableIntAdapter.toJson(writer, value_.offsetEnd)
        writer.endObject()
    }
}
