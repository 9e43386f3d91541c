/*
 * Maps DLPResponsePayload.Message to and from a JSON object with four string fields and a
 * "v3Results" array. Each array element is handled by the adapter Moshi provides for
 * DLPResponsePayload.V3Result. fromJson collects the fields in any order, clearing one mask bit
 * per key seen. It then builds the object directly when all five keys were present, and otherwise
 * through the cached default-argument constructor. toJson writes the five keys back in the order
 * of the options.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLPResponsePayload_MessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<DLPResponsePayload.Message>() {
  /**
   * The position in this list defines the mask bit: streamId is bit 0, overallResult bit 1,
   * version bit 2, termsEncryptionKeyType bit 3 and v3Results bit 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("streamId", "overallResult",
      "version", "termsEncryptionKeyType", "v3Results")

  /**
   * The "streamId" argument only labels this adapter for Moshi. The same instance also reads and
   * writes overallResult, version and termsEncryptionKeyType.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "streamId")

  private val nullableListOfV3ResultAdapter: JsonAdapter<List<DLPResponsePayload.V3Result>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DLPResponsePayload.V3Result::class.java), emptySet(), "v3Results")

  @Volatile
  private var constructorRef: Constructor<DLPResponsePayload.Message>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DLPResponsePayload.Message").append(')') }

  override fun fromJson(reader: JsonReader): DLPResponsePayload.Message {
    var streamId: String? = null
    var overallResult: String? = null
    var version: String? = null
    var termsEncryptionKeyType: String? = null
    var v3Results: List<DLPResponsePayload.V3Result>? = null
    // All bits start set; only keys actually encountered clear theirs, so absence and an explicit
    // JSON null are told apart.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          streamId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          overallResult = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          termsEncryptionKeyType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          // A JSON null here yields a null list and still clears bit 4, whereas a missing key
          // leaves the bit set so the constructor default is used.
          v3Results = nullableListOfV3ResultAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits cleared, which means every key appeared at least once.
    if (mask0 == 0xffffffe0.toInt()) {
      return DLPResponsePayload.Message(
        streamId = streamId,
        overallResult = overallResult,
        version = version,
        termsEncryptionKeyType = termsEncryptionKeyType,
        v3Results = v3Results
      )
    } else {
      // constructorRef is @Volatile so that a constructor stored by one thread is visible to
      // others. Two simultaneous first calls would each do the lookup and store an equivalent
      // constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          DLPResponsePayload.Message::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{this.constructorRef =
          it}
      // For example, {"streamId":"s"} passes mask0 = 0xfffffffe, so the last four parameters take
      // their declared defaults. The final null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          streamId,
          overallResult,
          version,
          termsEncryptionKeyType,
          v3Results,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DLPResponsePayload.Message?) {
    // Null input is rejected instead of being written as JSON null, unless the adapter is wrapped
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // A field that was missing on read is written with whatever default the constructor assigned,
    // so a round trip can add keys.
    writer.name("streamId")
    nullableStringAdapter.toJson(writer, value_.streamId)
    writer.name("overallResult")
    nullableStringAdapter.toJson(writer, value_.overallResult)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("termsEncryptionKeyType")
    nullableStringAdapter.toJson(writer, value_.termsEncryptionKeyType)
    writer.name("v3Results")
    nullableListOfV3ResultAdapter.toJson(writer, value_.v3Results)
    writer.endObject()
  }
}
