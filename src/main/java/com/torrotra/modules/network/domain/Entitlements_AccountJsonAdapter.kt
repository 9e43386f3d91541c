/*
 * Reads and writes Entitlements.Account, whose single field, entitlement, is delegated to the
 * nested Entitlement adapter. fromJson uses one mask bit: reading the key clears bit 0, and a
 * missing key sends construction through Kotlin's defaults constructor.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class Entitlements_AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Entitlements.Account>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entitlement")

    private val nullableEntitlementAdapter: JsonAdapter<Entitlements.Account.Entitlement?> =
            moshi.adapter(Entitlements.Account.Entitlement::class.java, emptySet(), "entitlement")

    @Volatile
    private var constructorRef: Constructor<Entitlements.Account>? = null

    override fun fromJson(reader: JsonReader): Entitlements.Account {
        // Bit 0 stays set until "entitlement" is read, whatever its value.
        var mask0 = -1
        reader.beginObject()
        var entitlement: Entitlements.Account.Entitlement? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    entitlement = nullableEntitlementAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, so the direct constructor runs whenever "entitlement"
        // was present, even as null. An empty object {} leaves mask0 at -1, and the declared
        // default is used.
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return Entitlements.Account(
                    entitlement = entitlement)
        } else {
            // Looked up once and cached. The int and marker parameters are the ones Kotlin adds
            // for default arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Entitlements.Account> = this.constructorRef ?:
            Entitlements.Account::class.java.getDeclaredConstructor(Entitlements.Account.Entitlement::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    entitlement,
                    mask0,
                    null
                            )
        }
    }

    /**
     * Writes the single key even when its value is null, and the writer's serializeNulls setting
     * decides whether it appears.
     */
    override fun toJson(writer: JsonWriter, value_: Entitlements.Account?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entitlement")
        nullableEntitlementAdapter.toJson(writer, value_.entitlement)
        writer.endObject()
    }

    /**
     * 42 is 21 for "GeneratedJsonAdapter(", plus 20 for "Entitlements.Account", plus 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("Entitlements.Account").append(')')
    }
}
