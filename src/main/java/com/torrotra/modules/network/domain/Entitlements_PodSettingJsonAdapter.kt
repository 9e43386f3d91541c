/*
 * Converts PodSetting, which holds a name plus two FlexibleValue fields, to and from a JSON
 * object. fromJson reads up to three known keys, marks each one seen in mask0 and skips any
 * others. When all three are present it calls the constructor directly; otherwise a reflected
 * constructor cached in constructorRef fills defaults for the absent ones. The "value" and
 * "defaultValue" entries share one FlexibleValue adapter.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.torrotra.modules.network.json.FlexibleValue
import java.lang.reflect.Constructor

/** ADAPTER */
public class Entitlements_PodSettingJsonAdapter(moshi: Moshi) :
        JsonAdapter<Entitlements.PodSetting>() {
    /**
     * Names map by position to selectName indexes 0 to 2 and to mask bit values 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "name",
            "value",
            "defaultValue")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * One adapter serves both value and defaultValue because they share a type, so both are parsed
     * and written the same way.
     */
    private val nullableFlexibleValueAdapter: JsonAdapter<FlexibleValue?> =
            moshi.adapter(FlexibleValue::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<Entitlements.PodSetting>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Entitlements.PodSetting" + ')'
    }

    override fun fromJson(reader: JsonReader): Entitlements.PodSetting {
        reader.beginObject()
        // Starts with every bit set. Each key present, even with a null value, clears its bit, so
        // only truly absent keys receive defaults.
        var mask0 = -1
        var name: String? = null
        var value: FlexibleValue? = null
        var defaultValue: FlexibleValue? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    value = nullableFlexibleValueAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A duplicate key overwrites the earlier value; the bit stays cleared.
                    defaultValue = nullableFlexibleValueAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bit values 1, 2 and 4 cleared. It is reached only when name, value and
        // defaultValue were all present.
        if (mask0 == -8) {
            return Entitlements.PodSetting(
                    name = name,
                    value = value,
                    defaultValue = defaultValue
            )
        } else {
            // Bits still set mark parameters that take their declared defaults. For example, if
            // only "name" is present, mask0 = -1 - 1 = -2, so value and defaultValue are defaulted.
            val localConstructor: Constructor<Entitlements.PodSetting> = this.constructorRef
                    ?: Entitlements.PodSetting::class.java.getDeclaredConstructor(
                            String::class.java, FlexibleValue::class.java,
                            FlexibleValue::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Argument order matches the getDeclaredConstructor parameter list: the three fields,
            // then mask0, then null for the marker.
            return localConstructor.newInstance(name, value, defaultValue, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Entitlements.PodSetting?) {
        // Null input throws rather than writing JSON null; the nullSafe wrapper handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys in the options order. Whether null fields appear is decided by the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableFlexibleValueAdapter.toJson(writer, value_.value)
        writer.name("defaultValue")
        nullableFlexibleValueAdapter.toJson(writer, value_.defaultValue)
        writer.endObject()
    }
}
