/*
 * Converts FederationFormField to and from JSON through Moshi, with one adapter per property type;
 * the Boolean adapter serves both readOnly and optional. fromJson requires "key", "readOnly",
 * "optional" and "field-type", and tracks in a bit mask which of the defaulted properties path and
 * values appeared. When both appeared, it calls the plain constructor. Otherwise it calls the
 * Kotlin default-arguments constructor, found once by reflection and cached in constructorRef.
 * toJson writes all six keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FederationFormFieldJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FederationFormField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key",
            "readOnly",
            "optional",
            "field-type",
            "path",
            "values")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "readOnly")

    private val federationFormFieldTypeAdapter: JsonAdapter<FederationFormFieldType> =
            moshi.adapter(FederationFormFieldType::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "path")

    private val nullableListOfFederationFormValueAdapter: JsonAdapter<List<FederationFormValue>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FederationFormValue::class.java),
                    emptySet(), "values")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FederationFormField").append(')')
    }

    override fun fromJson(reader: JsonReader): FederationFormField {
        var key: String? = null
        var readOnly: Boolean? = null
        var optional: Boolean? = null
        var type: FederationFormFieldType? = null
        var path: String? = null
        var values: List<FederationFormValue>? = null
        // A set bit marks a parameter left to its default: bit 4 (0x10) is path and bit 5 (0x20)
        // is values, matching their positions in the constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                }
                1 -> {
                    // An explicit null throws for each required property, just as a missing key
                    // does after the loop.
                    readOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readOnly",
                            "readOnly", reader)
                }
                2 -> {
                    optional = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optional",
                            "optional", reader)
                }
                3 -> {
                    type = federationFormFieldTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "field-type", reader)
                }
                4 -> {
                    // A JSON null is accepted here and still counts as supplied, because the bit
                    // is cleared either way.
                    path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    values = nullableListOfFederationFormValueAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with bits 4 and 5 cleared, so this holds only when both path and values
        // were read. With only "path" present, mask0 is 0xffffffef, which differs, so the else
        // branch runs.
        return if (mask0 == 0xffffffcf.toInt()) {
            @Suppress("UNCHECKED_CAST")
            FederationFormField(
                    key = key ?: throw Util.missingProperty("key", "key", reader),
                    readOnly = readOnly ?: throw Util.missingProperty("readOnly", "readOnly", reader),
                    optional = optional ?: throw Util.missingProperty("optional", "optional", reader),
                    type = type ?: throw Util.missingProperty("type", "field-type", reader),
                    path = path,
                    values = values
            )
        } else {
            // The reflective lookup happens on the first object that lacks path or values; later
            // calls reuse constructorRef.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<FederationFormField> = this.constructorRef ?:
            FederationFormField::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    FederationFormFieldType::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bits still set in mask0 make the constructor use the defaults for those parameters,
            // which are null, the same value passed here.
            localConstructor.newInstance(
                    key ?: throw Util.missingProperty("key", "key", reader),
                    readOnly ?: throw Util.missingProperty("readOnly", "readOnly", reader),
                    optional ?: throw Util.missingProperty("optional", "optional", reader),
                    type ?: throw Util.missingProperty("type", "field-type", reader),
                    path,
                    values,
                    mask0,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FederationFormField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("readOnly")
        booleanAdapter.toJson(writer, value_.readOnly)
        writer.name("optional")
        booleanAdapter.toJson(writer, value_.optional)
        writer.name("field-type")
        federationFormFieldTypeAdapter.toJson(writer, value_.type)
        writer.name("path")
        // path and values are written even when null; whether the null entry appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("values")
        nullableListOfFederationFormValueAdapter.toJson(writer, value_.values)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor stored by one thread is seen by other threads calling
     * fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<FederationFormField>? = null
}
