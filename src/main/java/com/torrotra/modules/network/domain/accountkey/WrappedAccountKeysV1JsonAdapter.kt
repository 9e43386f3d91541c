/*
 * Converts WrappedAccountKeysV1 to and from JSON with Moshi. fromJson reads the fields in any
 * order into nullable locals and hands the int and list values to adapters taken from the Moshi
 * instance at construction. A bitmask records whether the "data" field appeared, which picks
 * either the plain constructor or a cached reflective constructor that fills in the default list.
 * toJson writes the three fields in a fixed order.
 */
package com.torrotra.modules.network.domain.accountkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WrappedAccountKeysV1JsonAdapter(moshi: Moshi) : JsonAdapter<WrappedAccountKeysV1>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is offset, 1 is data, 2 is
   * totalMatched.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "data",
      "totalMatched")

  /**
   * One adapter serves both offset and totalMatched.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "offset")

  private val listOfWrappedAccountKeyV1Adapter:
      JsonAdapter<List<WrappedAccountKeysV1.WrappedAccountKeyV1>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WrappedAccountKeysV1.WrappedAccountKeyV1::class.java), emptySet(), "wrappedAccountKeys")

  /**
   * The constructor is looked up by reflection once and then reused; volatile lets other threads
   * see it after one thread stores it.
   */
  @Volatile
  private var constructorRef: Constructor<WrappedAccountKeysV1>? = null

  override fun fromJson(reader: JsonReader): WrappedAccountKeysV1 {
    var offset: Int? = null
    var wrappedAccountKeys: List<WrappedAccountKeysV1.WrappedAccountKeyV1>? = null
    var totalMatched: Int? = null
    // Every bit starts set; while bit 1 stays set, the list parameter still needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
            "offset", reader)
        1 -> {
          wrappedAccountKeys = listOfWrappedAccountKeyV1Adapter.fromJson(reader)
              ?: throw Util.unexpectedNull("wrappedAccountKeys", "data", reader)
          // Clears bit 1, so -1 becomes -3, which records that data was supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> totalMatched = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "totalMatched", "totalMatched", reader)
      }
    }
    reader.endObject()
    // All defaulted parameters were present; otherwise the synthetic default constructor fills them in.
    if (mask0 == 0xfffffffd.toInt()) {
      // A field given as null throws when it is read; a field missing entirely throws
      // missingProperty here.
      @Suppress("UNCHECKED_CAST")
      return WrappedAccountKeysV1(
          offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
          wrappedAccountKeys = wrappedAccountKeys as List<WrappedAccountKeysV1.WrappedAccountKeyV1>,
          totalMatched = totalMatched ?: throw Util.missingProperty("totalMatched", "totalMatched",
              reader)
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<WrappedAccountKeysV1> = this.constructorRef
          ?: WrappedAccountKeysV1::class.java.getDeclaredConstructor(
          Integer.TYPE, List::class.java, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // If data was absent, mask0 stays -1 and the constructor puts listOf() in place of the null
      // list; offset and totalMatched are still required.
      return localConstructor.newInstance(
          offset ?: throw Util.missingProperty("offset", "offset", reader),
          wrappedAccountKeys,
          totalMatched ?: throw Util.missingProperty("totalMatched", "totalMatched", reader),
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: WrappedAccountKeysV1?) {
    // A null value throws instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("data")
    listOfWrappedAccountKeyV1Adapter.toJson(writer, value_.wrappedAccountKeys)
    writer.name("totalMatched")
    intAdapter.toJson(writer, value_.totalMatched)
    writer.endObject()
  }

  /**
   * The capacity only presizes the builder.
   */
  override fun toString(): String = buildString(42) {

      append("GeneratedJsonAdapter(").append("WrappedAccountKeysV1").append(')')
  }
}
