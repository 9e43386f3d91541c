/*
 * Converts between JSON objects and User values for Moshi. fromJson reads keys in any order into
 * seven locals and clears one mask bit for each key it reads. If every key appeared, it calls the
 * primary constructor. Otherwise it calls the Kotlin defaults constructor, found once by
 * reflection and cached in constructorRef, so absent properties take their declared defaults.
 * toJson writes the seven properties back in a fixed order through the two delegate adapters taken
 * from Moshi at construction.
 */
package com.torrotra.modules.domain.symphony.frontend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * data class User (
 *   val company: String?,
 *   val id: String?,
 *   val image: String?,
 *   val isCrossPod: Boolean?,
 *   val presence: String?,
 *   val prettyName: String?,
 *   val title: String?
 * )
 * ```
 */
@Suppress("unused")
class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Option indices 0 to 6 follow this key order and must stay in step with the when branches in
     * fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("company", "id", "image",
            "isCrossPod", "presence", "prettyName", "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "company")

    /**
     * javaObjectType asks for the boxed Boolean type, which admits null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCrossPod")

    /**
     * Capacity 26 is the exact length of GeneratedJsonAdapter(User): 21 plus 4 plus 1.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(" + "User" + ")")
    }

    @Volatile
    private var constructorRef: Constructor<User>? = null
    override fun fromJson(reader: JsonReader): User {
        var company: String? = null
        var id: String? = null
        var image: String? = null
        var isCrossPod: Boolean? = null
        var presence: String? = null
        var prettyName: String? = null
        var title: String? = null
        // All bits start set, and bit n is cleared when option n is read, so a key present with a
        // JSON null still counts as supplied.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    isCrossPod = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    presence = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    prettyName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, while a repeated known key
                    // simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the seven low bits of -1 gives -128, meaning every key appeared; for example, a
        // body with only id leaves mask at -3 and falls through to the reflective path.
        if (mask == -128) {
            return User(
                    company = company,
                    id = id,
                    image = image,
                    isCrossPod = isCrossPod,
                    presence = presence,
                    prettyName = prettyName,
                    title = title
            )
        }
        // The parameters are the seven properties, the int mask and the marker, and each set mask
        // bit tells the constructor to use that parameter's default.
        @Suppress("RecursivePropertyAccessor")
        val localConstructor: Constructor<User> = constructorRef ?:
                User::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
                company,
                id,
                image,
                isCrossPod,
                presence,
                prettyName,
                title,
                mask,
                null
        )
    }

    /**
     * Every property name is written even when its value is null, and whether those nulls reach
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_.company)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("isCrossPod")
        nullableBooleanAdapter.toJson(writer, value_.isCrossPod)
        writer.name("presence")
        nullableStringAdapter.toJson(writer, value_.presence)
        writer.name("prettyName")
        nullableStringAdapter.toJson(writer, value_.prettyName)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
