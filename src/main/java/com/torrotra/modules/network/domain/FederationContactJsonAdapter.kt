/*
 * Reads and writes a FederationContact as a JSON object with nine named fields, passing each value
 * to an adapter taken from the Moshi instance at construction. fromJson streams the object's names
 * and matches each one against options to choose a local variable. It then builds the contact
 * either directly or through a cached reflective constructor, depending on whether "room"
 * appeared. symphonyId must be present and non-null, while any other field may be absent or null.
 * toJson writes all nine names in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FederationContactJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FederationContact>() {
  /**
   * selectName returns a name's position in this list, so this order must match the numbered
   * branches in fromJson; reordering it would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "firstName", "lastName", "companyName", "emailAddress", "phoneNumber", "externalNetwork",
      "symphonyId", "advisors", "room")

  /**
   * One nullable adapter serves all six optional text fields, so a JSON null becomes a Kotlin null
   * for them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symphonyId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "advisors")

  private val nullableFederationRoomAdapter: JsonAdapter<FederationRoom?> =
      moshi.adapter(FederationRoom::class.java, emptySet(), "room")

  @Volatile
  private var constructorRef: Constructor<FederationContact>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FederationContact").append(')') }

  override fun fromJson(reader: JsonReader): FederationContact {
    var firstName: String? = null
    var lastName: String? = null
    var companyName: String? = null
    var emailAddress: String? = null
    var phoneNumber: String? = null
    var externalNetwork: String? = null
    var symphonyId: String? = null
    var advisors: List<String>? = null
    var room: FederationRoom? = null
    // Bit mask of parameters still unset. It starts as all ones (-1), and only bit 8, the position
    // of room, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins; unmatched names
      // return -1.
      when (reader.selectName(options)) {
        0 -> firstName = nullableStringAdapter.fromJson(reader)
        1 -> lastName = nullableStringAdapter.fromJson(reader)
        2 -> companyName = nullableStringAdapter.fromJson(reader)
        3 -> emailAddress = nullableStringAdapter.fromJson(reader)
        4 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        5 -> externalNetwork = nullableStringAdapter.fromJson(reader)
        6 -> {
            symphonyId = stringAdapter.fromJson(reader)
            // The String adapter can still yield null for a JSON null, so an explicit null is
            // rejected here; a missing key is caught only after the loop.
            if (symphonyId == null) {
              throw Util.unexpectedNull("symphonyId", "symphonyId", reader)
            }
          }
        7 -> advisors = nullableListOfStringAdapter.fromJson(reader)
        8 -> {
            room = nullableFederationRoomAdapter.fromJson(reader)
            // Clearing bit 8 records that room was present, even with a JSON null value, so its
            // default is not applied: -1 and 0x100.inv() leaves 0xfffffeff.
            mask0 = mask0 and 0x100.inv()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when room was seen, so every argument is known and the primary constructor is
    // called; otherwise room must come from its declared default of null.
    if (mask0 == 0xfffffeff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FederationContact(
          firstName = firstName,
          lastName = lastName,
          companyName = companyName,
          emailAddress = emailAddress,
          phoneNumber = phoneNumber,
          externalNetwork = externalNetwork,
          symphonyId = symphonyId ?: throw Util.missingProperty("symphonyId", "symphonyId",
              reader),
          advisors = advisors,
          room = room)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FederationContact> =
          this.constructorRef ?: FederationContact::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, FederationRoom::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to replace with defaults. With
      // bit 8 still set, room gets null, and the final null fills the marker parameter.
      return localConstructor.newInstance(firstName, lastName, companyName, emailAddress,
          phoneNumber, externalNetwork, symphonyId ?: throw Util.missingProperty("symphonyId",
          "symphonyId", reader), advisors, room, mask0, null)
    }
  }

  /**
   * Writes every field in declaration order, null ones included; whether a null pair appears in
   * the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: FederationContact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value_.companyName)
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, value_.emailAddress)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("externalNetwork")
    nullableStringAdapter.toJson(writer, value_.externalNetwork)
    writer.name("symphonyId")
    stringAdapter.toJson(writer, value_.symphonyId)
    writer.name("advisors")
    nullableListOfStringAdapter.toJson(writer, value_.advisors)
    writer.name("room")
    nullableFederationRoomAdapter.toJson(writer, value_.room)
    writer.endObject()
  }
}
