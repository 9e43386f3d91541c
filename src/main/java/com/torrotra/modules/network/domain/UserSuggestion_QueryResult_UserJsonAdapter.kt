/*
 * Reads and writes UserSuggestion.QueryResult.User objects, which hold an optional
 * connectionStatus string and a required person object, each with its own adapter from Moshi.
 * fromJson tracks connectionStatus in bit 0 of a mask because that field has a default. person
 * gets no bit and must be present and non-null. Once the object closes, User is built directly if
 * connectionStatus was seen, and otherwise through the cached reflective defaults constructor.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.domain.UserSuggestion.QueryResult.User
import com.torrotra.modules.network.domain.UserSuggestion.QueryResult.User.Person
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class UserSuggestion_QueryResult_UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    private val options: JsonReader.Options = JsonReader.Options.of("connectionStatus", "person")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "connectionStatus")

    private val personAdapter: JsonAdapter<Person> =
        moshi.adapter(Person::class.java, emptySet(), "person")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun toString(): String =
        buildString(53) { append("GeneratedJsonAdapter(").append("UserSuggestion.QueryResult.User").append(')') }

    override fun fromJson(reader: JsonReader): User {
        var connectionStatusValue: String? = null
        var personValue: Person? = null
        // Only bit 0 is used, for connectionStatus; person is checked through its null value
        // instead.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here and still clears bit 0, so the result keeps
                    // null instead of the default.
                    connectionStatusValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // A present null is reported here by unexpectedNull, whereas an absent key is
                    // reported later by missingProperty.
                    personValue = personAdapter.fromJson(reader) ?: throw Util.unexpectedNull("person", "person",
                            reader)
                }
            }
        }
        reader.endObject()

        return if (mask == 0xFFFFFFFE.toInt()) {
            // Example: {"connectionStatus":"x","person":{…}} ends with mask -2 and takes this
            // branch; if person is missing, either branch throws.
            User(connectionStatusValue, personValue ?: throw Util.missingProperty("person", "person", reader))
        } else {
            val localConstructor: Constructor<User>? = this.constructorRef
            val constructor: Constructor<User> = if (localConstructor == null) {
                val newConstructor: Constructor<User> =
                    User::class.java.getDeclaredConstructor((String::class.java), (Person::class.java), (Int::class.javaPrimitiveType), (Util.DEFAULT_CONSTRUCTOR_MARKER))
                this.constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            // The four arguments match the lookup above: the two fields, the mask with bit 0 set
            // to ask for the connectionStatus default, and the marker passed as null.
            constructor.newInstance(connectionStatusValue, personValue ?: throw Util.missingProperty("person", "person", reader), mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectionStatus")
        // The key is named even when connectionStatus is null, and that null goes through the
        // nullable adapter.
        nullableStringAdapter.toJson(writer, value.connectionStatus)
        writer.name("person")
        personAdapter.toJson(writer, value.person)
        writer.endObject()
    }
}
