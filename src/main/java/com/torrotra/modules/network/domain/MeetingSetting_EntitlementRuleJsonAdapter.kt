/*
 * Converts MeetingSetting.EntitlementRule to and from JSON. action and type are required non-null
 * strings, while roomCreatorTenantId and roomSubType are nullable. Only the two nullable keys
 * clear mask bits (bits 1 and 2), because only they can take constructor defaults. A JSON null in
 * a required key fails while reading, and a required key that is absent fails after the object
 * ends. On both construction paths the required values are checked before the object is built.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeetingSetting_EntitlementRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingSetting.EntitlementRule>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "action", "roomCreatorTenantId", "roomSubType", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "action")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "roomCreatorTenantId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "roomSubType")

  @Volatile
  private var constructorRef: Constructor<MeetingSetting.EntitlementRule>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MeetingSetting.EntitlementRule").append(')')
    }

  override fun fromJson(reader: JsonReader): MeetingSetting.EntitlementRule {
    var action: String? = null
    var roomCreatorTenantId: Long? = null
    var roomSubType: String? = null
    var type: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null under action throws unexpectedNull at once, while an absent action is
        // reported as missingProperty after the loop.
        0 ->
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        1 -> {
          roomCreatorTenantId = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          roomSubType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this direct path runs only when both nullable
    // keys were present. Bits 0 and 3 are never cleared, which is why required keys are checked
    // separately.
    if (mask == 0xfffffff9.toInt()) {
      if (action == null) {
        throw Util.missingProperty("action", "action", reader)
      } else if (type == null) {
        throw Util.missingProperty("type", "type", reader)
      }
      return MeetingSetting.EntitlementRule(action, roomCreatorTenantId, roomSubType, type)
    }
    val localConstructorRef = this.constructorRef
    // The parameter types follow the primary constructor, then add the int mask and the defaults
    // marker that Kotlin's synthetic constructor takes.
    val constructor: Constructor<MeetingSetting.EntitlementRule> = localConstructorRef ?:
        MeetingSetting.EntitlementRule::class.java.getDeclaredConstructor(String::class.java,
            Long::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // A missing required key still throws here, before reflection is ever invoked.
    return constructor.newInstance(action ?: throw Util.missingProperty("action", "action", reader), 
        roomCreatorTenantId, roomSubType, type ?: throw Util.missingProperty("type", "type", reader), 
        mask, null)
  }

  override fun toJson(writer: JsonWriter, `value`: MeetingSetting.EntitlementRule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    // The required keys go through the non-null String adapter, and the nullable ones through
    // their own adapters.
    stringAdapter.toJson(writer, value.action)
    writer.name("roomCreatorTenantId")
    nullableLongAdapter.toJson(writer, value.roomCreatorTenantId)
    writer.name("roomSubType")
    nullableStringAdapter.toJson(writer, value.roomSubType)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
