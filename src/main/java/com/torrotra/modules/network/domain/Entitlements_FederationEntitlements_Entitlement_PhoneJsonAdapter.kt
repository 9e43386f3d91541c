/*
 * Converts a Phone value to and from a JSON object with a single "number" entry, and passes over
 * unknown keys without error. Both directions share one string adapter. Reading applies no
 * defaults, so a missing "number" gives a Phone whose number is null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** ADAPTER */
public class Entitlements_FederationEntitlements_Entitlement_PhoneJsonAdapter(moshi: Moshi) :
        JsonAdapter<Entitlements.FederationEntitlements.Entitlement.Phone>() {
    /**
     * Index 0 is what selectName returns for "number". Adding names changes the indexes the when
     * block must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "number")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "number")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Entitlements.FederationEntitlements.Entitlement.Phone" +
                ')'
    }

    override fun fromJson(reader: JsonReader): Entitlements.FederationEntitlements.Entitlement.Phone
            {
        reader.beginObject()
        var number: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "number" key overwrites the earlier value, so the last one wins.
                0 -> number = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue drop both halves of an unrecognized entry, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Entitlements.FederationEntitlements.Entitlement.Phone(
                number = number
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: Entitlements.FederationEntitlements.Entitlement.Phone?) {
        // Null input throws instead of writing JSON null. Callers that need null output must use
        // the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
