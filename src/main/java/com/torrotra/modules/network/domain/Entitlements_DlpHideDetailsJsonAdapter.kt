/*
 * Converts Entitlements.DlpHideDetails to and from a JSON object with one optional "enabled" key,
 * read through a nullable Boolean adapter taken from the supplied Moshi. While reading, a bit mask
 * records whether "enabled" appeared, so an absent key leaves the class's own default in place
 * rather than forcing null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Entitlements_DlpHideDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Entitlements.DlpHideDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

  @Volatile
  private var constructorRef: Constructor<Entitlements.DlpHideDetails>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Entitlements.DlpHideDetails").append(')')
  }

  override fun fromJson(reader: JsonReader): Entitlements.DlpHideDetails {
    var enabled: Boolean? = null
    // All bits set means every parameter takes its default. Clearing bit 0 marks "enabled" as
    // supplied, so after it is read mask0 is -2, which equals 1.inv().
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and stored, and a repeated key overwrites the
          // earlier value.
          enabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 1.inv()) {
      return Entitlements.DlpHideDetails(
          enabled = enabled
      )
    } else {
      // Reached only when "enabled" was absent: the constructor taking the value, an int mask and
      // a marker lets the class fill the bit-0 parameter with its default, so the null passed for
      // enabled is ignored.
      val localConstructor: Constructor<Entitlements.DlpHideDetails> = this.constructorRef ?:
          Entitlements.DlpHideDetails::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      return localConstructor.newInstance(
          enabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Entitlements.DlpHideDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
