/*
 * Converts a Result to and from a JSON object with thirteen keys, several of them renamed from the
 * Kotlin properties, for example "creationDate" to creationTimestamp and "memberAddUser" to
 * isMemberCanAddOtherMember. Reading collects each key into its own nullable local and builds the
 * Result once the object closes. Keys may therefore arrive in any order, and a repeated key keeps
 * its last value. Only id and creationTimestamp are required; the other eleven stay null when they
 * are absent or null. Writing always emits all thirteen keys in table order, and one adapter is
 * shared per value type.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationSuggestion_QueryResult_ResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationSuggestion.QueryResult.Result>() {
  /**
   * The positions here are the numbers selectName returns and the when branches test: "id" is 0,
   * "creator" is 3 and "copyDisabled" is 12. Inserting a name anywhere but the end shifts every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "creationDate",
      "creator", "active", "discoverable", "description", "crossPod", "publicRoom", "readonly",
      "memberAddUser", "memberCount", "copyDisabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * creationDate is read with the primitive long type rather than a nullable box, unlike the
   * optional fields below.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "creationTimestamp")

  /**
   * The nested "creator" object is decoded by whatever adapter moshi returns for Creator.
   */
  private val nullableCreatorAdapter: JsonAdapter<ConversationSuggestion.QueryResult.Creator?> =
      moshi.adapter(ConversationSuggestion.QueryResult.Creator::class.java, emptySet(),
      "creatorWrapper")

  /**
   * One Boolean adapter serves all seven flag keys. Using javaObjectType lets a JSON null come
   * back as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "memberCount")

  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("ConversationSuggestion.QueryResult.Result")
      append(')') }

  /**
   * Example: {"id":"r1","creationDate":1700,"memberCount":4,"extra":true} yields Result(id="r1",
   * creationTimestamp=1700, memberCount=4) with every other field null, and "extra" is skipped.
   */
  public override fun fromJson(reader: JsonReader): ConversationSuggestion.QueryResult.Result {
    var id: String? = null
    var name: String? = null
    var creationTimestamp: Long? = null
    var creatorWrapper: ConversationSuggestion.QueryResult.Creator? = null
    var isActive: Boolean? = null
    var isDiscoverable: Boolean? = null
    var description: String? = null
    var isCrossPod: Boolean? = null
    var isPublicRoom: Boolean? = null
    var isReadOnly: Boolean? = null
    var isMemberCanAddOtherMember: Boolean? = null
    var memberCount: Int? = null
    var isCopyDisabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // A JSON null for creationDate stops parsing here, and the error names both the property
          // and the JSON key.
          creationTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationTimestamp", "creationDate", reader)
        }
        3 -> {
          creatorWrapper = nullableCreatorAdapter.fromJson(reader)
        }
        4 -> {
          isActive = nullableBooleanAdapter.fromJson(reader)
        }
        5 -> {
          isDiscoverable = nullableBooleanAdapter.fromJson(reader)
        }
        6 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          isCrossPod = nullableBooleanAdapter.fromJson(reader)
        }
        8 -> {
          isPublicRoom = nullableBooleanAdapter.fromJson(reader)
        }
        9 -> {
          isReadOnly = nullableBooleanAdapter.fromJson(reader)
        }
        10 -> {
          isMemberCanAddOtherMember = nullableBooleanAdapter.fromJson(reader)
        }
        11 -> {
          memberCount = nullableIntAdapter.fromJson(reader)
        }
        12 -> {
          isCopyDisabled = nullableBooleanAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The two required values are checked only after the whole object is read, so a missing id or
    // creationDate is reported at the end, not at the point where the key would have appeared.
    return ConversationSuggestion.QueryResult.Result(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name, creationTimestamp = creationTimestamp ?: throw
            Util.missingProperty("creationTimestamp", "creationDate", reader),
        creatorWrapper = creatorWrapper, isActive = isActive, isDiscoverable =
        isDiscoverable, description = description, isCrossPod = isCrossPod, isPublicRoom =
        isPublicRoom, isReadOnly = isReadOnly, isMemberCanAddOtherMember =
        isMemberCanAddOtherMember, memberCount = memberCount, isCopyDisabled =
        isCopyDisabled)
  }

  public override fun toJson(writer: JsonWriter,
      value_: ConversationSuggestion.QueryResult.Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether the null optional fields appear as null entries or are left out depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("creationDate")
    longAdapter.toJson(writer, value_.creationTimestamp)
    writer.name("creator")
    nullableCreatorAdapter.toJson(writer, value_.creatorWrapper)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.isActive)
    writer.name("discoverable")
    nullableBooleanAdapter.toJson(writer, value_.isDiscoverable)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("crossPod")
    nullableBooleanAdapter.toJson(writer, value_.isCrossPod)
    writer.name("publicRoom")
    nullableBooleanAdapter.toJson(writer, value_.isPublicRoom)
    writer.name("readonly")
    nullableBooleanAdapter.toJson(writer, value_.isReadOnly)
    writer.name("memberAddUser")
    nullableBooleanAdapter.toJson(writer, value_.isMemberCanAddOtherMember)
    writer.name("memberCount")
    nullableIntAdapter.toJson(writer, value_.memberCount)
    writer.name("copyDisabled")
    nullableBooleanAdapter.toJson(writer, value_.isCopyDisabled)
    writer.endObject()
  }
}
