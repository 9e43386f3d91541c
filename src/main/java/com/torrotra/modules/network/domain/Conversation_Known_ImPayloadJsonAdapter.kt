/*
 * Converts Conversation.Known.ImPayload to and from a JSON object with Moshi. fromJson walks the
 * object's names, matches each against a fixed list of nine JSON keys and hands the value to the
 * adapter for that key's type. toJson writes all nine keys back in the same order. Three keys
 * differ from the property they fill: active becomes isActive, crossPod becomes isCrossPod and
 * muteStream becomes isMuted. Only cryptoRotationInfo is required, and every other field may be
 * absent or null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class Conversation_Known_ImPayloadJsonAdapter(moshi: Moshi) : 
    JsonAdapter<Conversation.Known.ImPayload>() {
  /**
   * Each name's position here is the index selectName returns, so the when branches in fromJson
   * depend on this order; inserting or reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isHidden", "active",
      "crossPod", "muteStream", "userIds", "userPrettyNames", "cryptoRotationInfo", "creator",
      "pinnedMessageId")

  /**
   * One adapter is shared by all four Boolean flags, and the boxed Boolean type lets a JSON null
   * come back as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isHidden")

  /**
   * Shared by userIds and userPrettyNames, and both may be null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "userIds")

  /**
   * Typed as non-null, so a null it returns is treated as an error in fromJson.
   */
  private val cryptoRotationInfoAdapter: JsonAdapter<Conversation.Known.CryptoRotationInfo> =
      moshi.adapter(Conversation.Known.CryptoRotationInfo::class.java, emptySet(),
      "cryptoRotationInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "creator")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("Conversation.Known.ImPayload").append(')') }

  /**
   * Every local starts as null, so after the loop a null cryptoRotationInfo means its key never
   * appeared; if a key repeats, the later value overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): Conversation.Known.ImPayload {
    var isHidden: Boolean? = null
    var active: Boolean? = null
    var crossPod: Boolean? = null
    var muteStream: Boolean? = null
    var userIds: List<String>? = null
    var userPrettyNames: List<String>? = null
    var cryptoRotationInfo: Conversation.Known.CryptoRotationInfo? = null
    var creator: String? = null
    var pinnedMessageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isHidden = nullableBooleanAdapter.fromJson(reader)
        1 -> active = nullableBooleanAdapter.fromJson(reader)
        2 -> crossPod = nullableBooleanAdapter.fromJson(reader)
        3 -> muteStream = nullableBooleanAdapter.fromJson(reader)
        4 -> userIds = nullableListOfStringAdapter.fromJson(reader)
        5 -> userPrettyNames = nullableListOfStringAdapter.fromJson(reader)
        // An explicit JSON null fails here, naming the JSON key, while a key that is absent is
        // caught only when the object is built.
        6 -> cryptoRotationInfo = cryptoRotationInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cryptoRotationInfo", "cryptoRotationInfo", reader)
        7 -> creator = nullableStringAdapter.fromJson(reader)
        8 -> pinnedMessageId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes only the key, and without skipValue the next
          // selectName would meet the value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"creator":"a"}, every flag and list stays null and construction throws missingProperty,
    // because cryptoRotationInfo never appeared.
    return Conversation.Known.ImPayload(
        isHidden = isHidden,
        isActive = active,
        isCrossPod = crossPod,
        isMuted = muteStream,
        userIds = userIds,
        userPrettyNames = userPrettyNames,
        cryptoRotationInfo = cryptoRotationInfo ?: throw
            Util.missingProperty("cryptoRotationInfo", "cryptoRotationInfo", reader),
        creator = creator,
        pinnedMessageId = pinnedMessageId
        )
  }

  /**
   * Every key is written, even those whose value is null; whether a null becomes JSON null or is
   * dropped depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Conversation.Known.ImPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isHidden")
    nullableBooleanAdapter.toJson(writer, value_.isHidden)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.isActive)
    writer.name("crossPod")
    nullableBooleanAdapter.toJson(writer, value_.isCrossPod)
    writer.name("muteStream")
    nullableBooleanAdapter.toJson(writer, value_.isMuted)
    writer.name("userIds")
    nullableListOfStringAdapter.toJson(writer, value_.userIds)
    writer.name("userPrettyNames")
    nullableListOfStringAdapter.toJson(writer, value_.userPrettyNames)
    writer.name("cryptoRotationInfo")
    cryptoRotationInfoAdapter.toJson(writer, value_.cryptoRotationInfo)
    writer.name("creator")
    nullableStringAdapter.toJson(writer, value_.creator)
    writer.name("pinnedMessageId")
    nullableStringAdapter.toJson(writer, value_.pinnedMessageId)
    writer.endObject()
  }
}
