/*
 * Reads and writes the inner Data object of the password-change body, mapping five string
 * properties to the keys oldHPassword, salt, newHPassword, kSalt and newKhPassword. One String
 * adapter, fetched from Moshi in the constructor, handles every value in both directions. fromJson
 * gathers values into nullable locals while scanning keys in any order. It builds Data only after
 * the object closes, so an explicit null or a missing key raises an error naming both the Kotlin
 * property and the JSON key. toJson writes the five keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * data class Data (
 *   @Json(name = "oldHPassword")
 *   val oldPasswordHash: String,
 *   @Json(name = "salt")
 *   val podSalt: String,
 *   @Json(name = "newHPassword")
 *   val podNewPasswordHash: String,
 *   @Json(name = "kSalt")
 *   val keyManagerSalt: String,
 *   @Json(name = "newKhPassword")
 *   val keyManagerNewPasswordHash: String
 * )
 * ```
 */
class ChangePasswordRequestBody_DataJsonAdapter : JsonAdapter<ChangePasswordRequestBody.Data> {
    /**
     * The order here fixes the indices selectName returns, from 0 for oldHPassword to 4 for
     * newKhPassword; reordering it means renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oldHPassword", "salt",
        "newHPassword", "kSalt", "newKhPassword")

    private val stringAdapter: JsonAdapter<String>

    constructor(moshi: Moshi) {
        // Although it is named after oldPasswordHash, this single adapter serves all five
        // properties, since they all have type String.
        this.stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "oldPasswordHash")
    }

    override fun fromJson(reader: JsonReader): ChangePasswordRequestBody.Data {
        var oldPasswordHash: String? = null
        var podSalt: String? = null
        var podNewPasswordHash: String? = null
        var keyManagerSalt: String? = null
        var keyManagerNewPasswordHash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order: for example, {"salt":"a","oldHPassword":"b",...} yields
            // index 1 and then 0, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    oldPasswordHash = stringAdapter.fromJson(reader)
                    // A JSON null throws immediately and names both sides, here oldPasswordHash
                    // and oldHPassword; the four branches below follow the same pattern.
                    if (oldPasswordHash == null) {
                        throw Util.unexpectedNull("oldPasswordHash", "oldHPassword", reader)
                    }
                }
                1 -> {
                    podSalt = stringAdapter.fromJson(reader)
                    if (podSalt == null) {
                        throw Util.unexpectedNull("podSalt", "salt", reader)
                    }
                }
                2 -> {
                    podNewPasswordHash = stringAdapter.fromJson(reader)
                    if (podNewPasswordHash == null) {
                        throw Util.unexpectedNull("podNewPasswordHash", "newHPassword", reader)
                    }
                }
                3 -> {
                    keyManagerSalt = stringAdapter.fromJson(reader)
                    if (keyManagerSalt == null) {
                        throw Util.unexpectedNull("keyManagerSalt", "kSalt", reader)
                    }
                }
                4 -> {
                    keyManagerNewPasswordHash = stringAdapter.fromJson(reader)
                    if (keyManagerNewPasswordHash == null) {
                        throw Util.unexpectedNull("keyManagerNewPasswordHash", "newKhPassword", reader)
                    }
                }
                -1 -> {
                    // Unrecognised keys are skipped together with their values, including nested
                    // objects, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after endObject; the arguments are evaluated in the
        // order written, so the first missing one in that order is the one reported.
        return ChangePasswordRequestBody.Data(
                oldPasswordHash = oldPasswordHash ?: throw Util.missingProperty("oldPasswordHash",
                    "oldHPassword", reader),
                podSalt = podSalt ?: throw Util.missingProperty("podSalt", "salt", reader),
                podNewPasswordHash = podNewPasswordHash ?: throw
                Util.missingProperty("podNewPasswordHash", "newHPassword", reader),
                keyManagerSalt = keyManagerSalt ?: throw Util.missingProperty("keyManagerSalt",
                    "kSalt", reader),
                keyManagerNewPasswordHash = keyManagerNewPasswordHash ?: throw
                Util.missingProperty("keyManagerNewPasswordHash", "newKhPassword", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChangePasswordRequestBody.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order is fixed and follows the declaration order of Data, whatever order the
        // keys were read in.
        writer.beginObject()
        writer.name("oldHPassword")
        stringAdapter.toJson(writer, value_.oldPasswordHash)
        writer.name("salt")
        stringAdapter.toJson(writer, value_.podSalt)
        writer.name("newHPassword")
        stringAdapter.toJson(writer, value_.podNewPasswordHash)
        writer.name("kSalt")
        stringAdapter.toJson(writer, value_.keyManagerSalt)
        writer.name("newKhPassword")
        stringAdapter.toJson(writer, value_.keyManagerNewPasswordHash)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 52 is 21 characters for the prefix, 30 for
        // ChangePasswordRequestBody.Data and 1 for the closing parenthesis.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("ChangePasswordRequestBody.Data").append(')')
        }
    }

}
