/*
 * Converts a User to and from a JSON object with the keys connectionStatus and person, using
 * Moshi. fromJson matches each key against the options table and hands the value to the adapter
 * for that field. It records in a bitmask whether connectionStatus appeared. It then builds User
 * directly, or through the synthetic defaults constructor, which is looked up by reflection once
 * and cached. toJson always writes both keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Index order matters: selectName returns 0 for connectionStatus and 1 for person, matching
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("connectionStatus", "person")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "connectionStatus")
    private val personAdapter: JsonAdapter<User.Person> = moshi.adapter(User.Person::class.java,
            emptySet(), "person")

    /**
     * Volatile so a constructor cached by one thread is seen by others; if two threads race, both
     * just do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')') }

    override fun fromJson(reader: JsonReader): User {
        var connectionStatus: String? = null
        var person: User.Person? = null
        // All bits start set, and clearing bit 0 marks connectionStatus as present: with the key,
        // mask0 becomes 0xfffffffe and the direct path runs; without it, mask0 stays -1 and the
        // default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(this.options)) {
                    0 -> {
                        connectionStatus = this.nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    // An explicit JSON null for person fails here, while a missing person key
                    // fails only after the object is fully read.
                    1 -> person = this.personAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("person", "person", reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return User(connectionStatus, person ?: throw
                        Util.missingProperty("person", "person", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<User> = this.constructorRef ?:
                    User::class.java.getDeclaredConstructor(String::class.java,
                            User.Person::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters take their defaults, and
            // the trailing null fills its marker parameter.
            return localConstructor.newInstance(connectionStatus,
                    person ?: throw Util.missingProperty("person", "person", reader),
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            // Null values are refused here, so callers that need them must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectionStatus")
        this.nullableStringAdapter.toJson(writer, value_.connectionStatus)
        writer.name("person")
        this.personAdapter.toJson(writer, value_.person)
        writer.endObject()
    }
}
