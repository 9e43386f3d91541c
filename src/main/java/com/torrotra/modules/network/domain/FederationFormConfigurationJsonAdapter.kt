/*
 * Converts FederationFormConfiguration to and from JSON through Moshi, handing the name to a
 * String adapter and the list to a List<FederationFormField> adapter. fromJson records in a bit
 * mask whether "fields" appeared. That mask chooses between the plain constructor and the Kotlin
 * default-arguments constructor, which is cached in constructorRef.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FederationFormConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FederationFormConfiguration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emp-name", "fields")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "empName")

  private val listOfFederationFormFieldAdapter:
      JsonAdapter<List<FederationFormField>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      FederationFormField::class.java), emptySet(), "fields")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FederationFormConfiguration").append(')') }

  override fun fromJson(reader: JsonReader): FederationFormConfiguration {
    var empName: String? = null
    var fields: List<FederationFormField>? = null
    // A set bit marks a constructor parameter left to its default; bit 1 (0x2) is fields, the
    // second parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          empName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("empName", "emp-name",
              reader)
        }
        1 -> {
          // An explicit JSON null throws here instead of falling back to the empty-list default.
          fields = listOfFederationFormFieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields",
              "fields", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // True only after "fields" was read, which leaves -1 with bit 1 cleared; if the key was
    // absent, mask0 stays -1 and the else branch runs. A missing "emp-name" throws in both
    // branches.
    return if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      FederationFormConfiguration(
       empName = empName ?: throw Util.missingProperty("empName", "emp-name", reader),
       fields = fields as List<FederationFormField>
      )
    } else {
      // The constructor is looked up by reflection on first use, then reused from constructorRef.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<FederationFormConfiguration> = this.constructorRef ?:
          FederationFormConfiguration::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passing mask0 with bit 1 still set makes this constructor supply emptyList() for fields.
      localConstructor.newInstance(
       empName ?: throw Util.missingProperty("empName", "emp-name", reader),
       fields,
       mask0,
       /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FederationFormConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emp-name")
    stringAdapter.toJson(writer, value_.empName)
    writer.name("fields")
    listOfFederationFormFieldAdapter.toJson(writer, value_.fields)
    writer.endObject()
  }

  /**
   * Volatile so that a constructor stored by one thread is seen by other threads calling fromJson.
   */
  @Volatile
  private var constructorRef: Constructor<FederationFormConfiguration>? = null
}
