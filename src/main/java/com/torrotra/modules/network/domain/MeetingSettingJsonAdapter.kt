/*
 * Converts MeetingSetting to and from a JSON object with five keys, all of them nullable. fromJson
 * reads the keys in any order and skips unknown ones. For each known key it reads, it clears one
 * bit of an int mask. If all five keys were seen, it calls the primary constructor directly.
 * Otherwise it passes the mask to Kotlin's synthetic defaults constructor, so that every parameter
 * whose bit is still set takes its declared default. That constructor is found by reflection once
 * and then cached.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeetingSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingSetting>() {
  /**
   * selectName returns a key's index in this list, and the when branches in fromJson rely on that
   * order, so keep the two in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entitlementRules",
      "maxSessionSize", "maxConferenceSize", "mobileTokenType", "tokenType")

  private val nullableListOfEntitlementRuleAdapter:
      JsonAdapter<List<MeetingSetting.EntitlementRule>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MeetingSetting.EntitlementRule::class.java), emptySet(), "entitlementRules")

  /**
   * One nullable Int adapter serves both size keys, and the String adapter below serves both token
   * keys.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxSessionSize")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mobileTokenType")

  @Volatile
  private var constructorRef: Constructor<MeetingSetting>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MeetingSetting").append(')')
    }

  override fun fromJson(reader: JsonReader): MeetingSetting {
    var entitlementRules: List<MeetingSetting.EntitlementRule>? = null
    var maxSessionSize: Int? = null
    var maxConferenceSize: Int? = null
    var mobileTokenType: String? = null
    var tokenType: String? = null
    // All 32 bits start set, and key n clears bit n. A present JSON null still clears its bit, so
    // null is kept instead of the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          entitlementRules = nullableListOfEntitlementRuleAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          maxSessionSize = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          maxConferenceSize = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          mobileTokenType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          tokenType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // With all five keys read, -1 has bits 0 to 4 cleared, giving 0xffffffe0. With only
    // maxSessionSize and tokenType read, the mask is 0xffffffed, so the reflective path runs.
    if (mask == 0xffffffe0.toInt()) {
      return MeetingSetting(entitlementRules, maxSessionSize, maxConferenceSize, mobileTokenType,
          tokenType)
    }
    val localConstructorRef = this.constructorRef
    val constructor: Constructor<MeetingSetting> = localConstructorRef ?:
        MeetingSetting::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The mask tells the synthetic constructor which arguments to replace with defaults; the
    // trailing null fills its marker parameter.
    return constructor.newInstance(entitlementRules, maxSessionSize, maxConferenceSize,
        mobileTokenType, tokenType, mask, null)
  }

  override fun toJson(writer: JsonWriter, `value`: MeetingSetting?) {
    // A null value throws here; callers that need null must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entitlementRules")
    nullableListOfEntitlementRuleAdapter.toJson(writer, value.entitlementRules)
    writer.name("maxSessionSize")
    nullableIntAdapter.toJson(writer, value.maxSessionSize)
    writer.name("maxConferenceSize")
    nullableIntAdapter.toJson(writer, value.maxConferenceSize)
    writer.name("mobileTokenType")
    nullableStringAdapter.toJson(writer, value.mobileTokenType)
    writer.name("tokenType")
    nullableStringAdapter.toJson(writer, value.tokenType)
    writer.endObject()
  }
}
