/*
 * Converts between JSON objects and WrappedContentKeysV2 with Moshi, reading the keys "userId",
 * "wcks" and "pagination" and writing all three back under the same names. Each field goes through
 * an adapter taken from the shared Moshi instance, so list entries and pagination use their own
 * adapters. fromJson records in a bit mask whether "wcks" was present. If it was, fromJson calls
 * the primary constructor; if not, it calls a reflective Kotlin defaults constructor that supplies
 * the class's default list. That constructor is looked up once and kept in a volatile field.
 */
package com.torrotra.modules.network.domain.contentkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class WrappedContentKeysV2JsonAdapter(moshi: Moshi) : JsonAdapter<WrappedContentKeysV2>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "wcks", "pagination")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val listOfWrappedContentKeyV2Adapter:
      JsonAdapter<List<WrappedContentKeysV2.WrappedContentKeyV2>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WrappedContentKeysV2.WrappedContentKeyV2::class.java), emptySet(), "wrappedContentKeys")

  private val nullablePaginationAdapter:
      JsonAdapter<WrappedContentKeysV2.Pagination?> =
      moshi.adapter(WrappedContentKeysV2.Pagination::class.java, emptySet(), "pagination")

  @Volatile
  private var constructorRef: Constructor<WrappedContentKeysV2>? = null

  override fun toString(): String {
    return buildString(42) {
  		append("GeneratedJsonAdapter(").append("WrappedContentKeysV2").append(')') }
  }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): WrappedContentKeysV2 {
    var userId: String? = null
    var wrappedContentKeys: List<WrappedContentKeysV2.WrappedContentKeyV2>? = null
    var pagination: WrappedContentKeysV2.Pagination? = null
    // All bits start set, meaning every defaulted parameter still needs its default; only bit 1
    // (value 0x2), for the list, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          if (userId == null) {
              throw Util.unexpectedNull("userId", "userId", reader)
          }
        }
        1 -> {
          wrappedContentKeys = listOfWrappedContentKeyV2Adapter.fromJson(reader)
          if (wrappedContentKeys == null) {
              throw Util.unexpectedNull("wrappedContentKeys", "wcks", reader)
          }
          // Clear the bit of the defaulted "wcks" parameter once it has been read
          mask0 = mask0 and 0x00000002.inv()
        }
        // A JSON null for "pagination" is accepted and leaves pagination null, the same as an
        // absent key.
        2 -> {
          pagination = nullablePaginationAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 is -1 with bit 1 cleared, so this branch runs only when "wcks" was read and the cast
    // below never sees a null list.
    if (mask0 == -3) {
      if (userId == null) {
          throw Util.missingProperty("userId", "userId", reader)
      }
      return WrappedContentKeysV2(userId,
          wrappedContentKeys as List<WrappedContentKeysV2.WrappedContentKeyV2>, pagination)
    }
    // Reached when "wcks" was absent: mask0 is still -1, so bit 1 tells the defaults constructor
    // to use the declared default for wrappedContentKeys.
    var constructor = constructorRef
    if (constructor == null) {
      constructor = WrappedContentKeysV2::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, WrappedContentKeysV2.Pagination::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
    }
    // userId is still required on this path; the trailing null fills the marker parameter slot.
    return constructor!!.newInstance(userId ?:throw
        Util.missingProperty("userId", "userId", reader), wrappedContentKeys,
        pagination, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: WrappedContentKeysV2?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("wcks")
    listOfWrappedContentKeyV2Adapter.toJson(writer, value.wrappedContentKeys)
    // Whether a null pagination is written as "pagination": null or dropped depends on the
    // writer's serializeNulls setting.
    writer.name("pagination")
    nullablePaginationAdapter.toJson(writer, value.pagination)
    writer.endObject()
  }
}
