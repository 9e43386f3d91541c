/*
 * Converts an Images object to and from a JSON object whose keys "500" and "150" map to the
 * properties imageUrl500 and imageUrl150. Both values are nullable strings read by one shared
 * adapter. mask0 records which keys appeared. When both were present the constructor is called
 * directly. Otherwise the constructor found by reflection, cached in constructorRef, fills the
 * absent ones with their Kotlin defaults.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_ImagesJsonAdapter(moshi: Moshi) : JsonAdapter<User.Images>() {
  /**
   * Index 0 of these keys fills imageUrl500 and index 1 fills imageUrl150. The when branches
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("500", "150")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl500")

  @Volatile
  private var constructorRef: Constructor<User.Images>? = null

  /**
   * The capacity of 33 is 21 characters of prefix, plus 11 for the type name, plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String =
      buildString(33) {
          append("GeneratedJsonAdapter(")
          append("User.Images")
          append(')')
      }

  override fun fromJson(reader: JsonReader): User.Images {
    var imageUrl500: String? = null
    var imageUrl150: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          imageUrl500 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          imageUrl150 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Only when both keys were read does mask0 equal -4 (-1 with 0x1 and 0x2 cleared). An empty
    // object {} keeps -1, so both properties take their defaults.
    if (mask0 == -4) {
      return User.Images(imageUrl500, imageUrl150)
    } else {
      // The lookup finds the constructor taking the two strings plus an Int mask and the marker
      // type. It is done on first use only and stored for later calls.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          User.Images::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(imageUrl500, imageUrl150, mask0, null)
    }
  }

  /**
   * Both keys are written in the same order as the options list, so the output reads back through
   * fromJson with the same mapping.
   */
  override fun toJson(writer: JsonWriter, value: User.Images?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("500")
    nullableStringAdapter.toJson(writer, value.imageUrl500)
    writer.name("150")
    nullableStringAdapter.toJson(writer, value.imageUrl150)
    writer.endObject()
  }
}
