/*
 * Converts FederationCompany to and from a JSON object with a single required string, companyName.
 * fromJson skips any other key. It rejects a null companyName as soon as it is read, and an absent
 * one after the object ends. toJson writes the same key back.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FederationCompanyJsonAdapter(moshi: Moshi) : JsonAdapter<FederationCompany>() {
    private val options: JsonReader.Options = JsonReader.Options.of("companyName")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "companyName")

    override fun toString(): String {
        return "GeneratedJsonAdapter(FederationCompany)"
    }

    override fun fromJson(reader: JsonReader): FederationCompany {
        var companyName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If companyName appears twice, the later value wins, since each read overwrites
                // the local.
                0 -> companyName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companyName", "companyName", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FederationCompany(
            companyName
                ?: throw Util.missingProperty("companyName", "companyName", reader)
        )
    }

    /**
     * A null value is not written as JSON null but throws instead. Callers that need nulls must
     * use nullSafe() on this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: FederationCompany?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("companyName")
        stringAdapter.toJson(writer, value_.companyName)
        writer.endObject()
    }
}
