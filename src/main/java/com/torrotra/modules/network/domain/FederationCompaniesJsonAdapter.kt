/*
 * Converts FederationCompanies to and from a JSON object with one required companies array. Each
 * array element is handled by the adapter Moshi supplies for FederationCompany. Unknown keys are
 * skipped, and both a null and an absent companies value are rejected.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FederationCompaniesJsonAdapter(moshi: Moshi) : JsonAdapter<FederationCompanies>() {
    private val options: JsonReader.Options = JsonReader.Options.of("companies")
    /**
     * Built from the parameterized type List<FederationCompany> so the list adapter knows its
     * element type. An empty JSON array is accepted and gives an empty list.
     */
    private val listOfFederationCompanyAdapter: JsonAdapter<List<FederationCompany>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FederationCompany::class.java
            ), emptySet(), "companies"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(FederationCompanies)"
    }

    override fun fromJson(reader: JsonReader): FederationCompanies {
        var companies: List<FederationCompany>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> companies = listOfFederationCompanyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companies", "companies", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"other":1} skips other, leaves companies null and fails here through
        // Util.missingProperty.
        return FederationCompanies(
            companies
                ?: throw Util.missingProperty("companies", "companies", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FederationCompanies?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("companies")
        listOfFederationCompanyAdapter.toJson(writer, value_.companies)
        writer.endObject()
    }
}
