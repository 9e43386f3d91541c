/*
 * Converts a Person object to and from a JSON object using Moshi, with one child adapter per value
 * type: strings, nullable strings, Images, booleans and a list of Entitlement. fromJson reads keys
 * in any order into local variables and skips unknown keys. It records in mask0 which optional
 * keys it saw, then builds the object. If every optional key was present, it calls the constructor
 * directly. Otherwise it calls the constructor found by reflection, which is cached in
 * constructorRef, so that absent properties take their Kotlin defaults. toJson writes all nineteen
 * keys in a fixed order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSuggestion_QueryResult_User_PersonJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserSuggestion.QueryResult.User.Person>() {
  /**
   * selectName returns the position of a key in this list, and the when branches and mask bits
   * depend on it. The key at index n clears bit 1 shl n, so "username" at index 7 clears 0x80.
   * Reordering keys means renumbering both the branches and the bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "company", "companyName",
      "deptName", "firstName", "surname", "prettyName", "username", "images", "title",
      "emailAddress", "active", "isCrossPodUser", "location", "workPhone", "mobileNumber",
      "accountType", "userType", "entitlement")

  /**
   * Used for the required id and prettyName. The last argument gives the property name that Moshi
   * reports if the adapter lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "company")

  private val nullableImagesAdapter: JsonAdapter<User.Images?> =
      moshi.adapter(User.Images::class.java, emptySet(), "images")

  /**
   * The primitive boolean adapter serves both "active" and "isCrossPodUser", so neither key
   * accepts a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isActive")

  private val listOfEntitlementAdapter: JsonAdapter<List<User.Entitlement>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, User.Entitlement::class.java),
      emptySet(), "entitlement")

  @Volatile
  private var constructorRef: Constructor<UserSuggestion.QueryResult.User.Person>? = null

  /**
   * The capacity of 60 is exactly 21 characters of prefix, plus 38 for the type name, plus 1 for
   * the closing parenthesis.
   */
  override fun toString(): String =
      buildString(60) {
          append("GeneratedJsonAdapter(")
          append("UserSuggestion.QueryResult.User.Person")
          append(')')
      }

  override fun fromJson(reader: JsonReader): UserSuggestion.QueryResult.User.Person {
    var company: String? = null
    var companyName: String? = null
    var deptName: String? = null
    var firstName: String? = null
    var surname: String? = null
    var username: String? = null
    var images: User.Images? = null
    var title: String? = null
    var emailAddress: String? = null
    var isActive: Boolean? = null
    // This starts as false rather than null, so the !! in the direct-constructor path cannot fail.
    // The only other assignment to it is non-null.
    var isCrossPod: Boolean? = false
    var location: String? = null
    var workPhone: String? = null
    var mobileNumber: String? = null
    var accountType: String? = null
    var userType: String? = null
    var entitlement: List<User.Entitlement>? = null
    // All bits start set. Each optional property that is read clears its bit. The required id,
    // prettyName, active and entitlement (indexes 0, 6, 11, 18) never clear bits, so their bits
    // stay set.
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var prettyName: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required key throws unexpectedNull with both the Kotlin property name
        // and the JSON key. A key that is absent is caught later by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          company = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          companyName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          deptName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          surname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> prettyName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("prettyName", "prettyName", reader)
        7 -> {
          username = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          images = nullableImagesAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          emailAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> isActive = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isActive", "active", reader)
        12 -> {
          isCrossPod = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isCrossPod", "isCrossPodUser", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          location = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          workPhone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          mobileNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          accountType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          userType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        // The entitlement list is required. It has no mask bit, and both null and absence throw.
        18 -> entitlement = listOfEntitlementAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("entitlement", "entitlement", reader)
        else -> Unit
      }
    }
    reader.endObject()
    // Clearing all fifteen optional bits gives -1 minus 0x3F7BE (260030), which is -260031. This
    // value means every optional key appeared, so no defaults are needed and the primary
    // constructor is called directly.
    if (mask0 == -260031) {
      return UserSuggestion.QueryResult.User.Person(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          company = company,
          companyName = companyName,
          deptName = deptName,
          firstName = firstName,
          lastName = surname,
          prettyName = prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader),
          username = username,
          images = images,
          title = title,
          email = emailAddress,
          isActive = isActive ?: throw Util.missingProperty("isActive", "active", reader),
          isCrossPod = isCrossPod!!,
          location = location,
          workPhone = workPhone,
          mobilePhone = mobileNumber,
          accountType = accountType,
          userType = userType,
          entitlement = entitlement ?: throw Util.missingProperty("entitlement", "entitlement",
              reader)
      )
    } else {
      // The lookup finds the constructor taking the nineteen properties in declaration order, plus
      // an Int mask and the marker type. The class types listed here must match the Person
      // constructor exactly, or getDeclaredConstructor throws.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          UserSuggestion.QueryResult.User.Person::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          User.Images::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to ignore in favour of their
      // defaults. Absent optional keys therefore pass null or false here, yet still get their
      // declared default values.
      return localConstructor.newInstance(
          /* id = */ id ?: throw Util.missingProperty("id", "id", reader),
          /* company = */ company,
          /* companyName = */ companyName,
          /* deptName = */ deptName,
          /* firstName = */ firstName,
          /* lastName = */ surname,
          /* prettyName = */ prettyName ?: throw Util.missingProperty("prettyName", "prettyName",
              reader),
          /* username = */ username,
          /* images = */ images,
          /* title = */ title,
          /* email = */ emailAddress,
          /* isActive = */ isActive ?: throw Util.missingProperty("isActive", "active", reader),
          /* isCrossPod = */ isCrossPod,
          /* location = */ location,
          /* workPhone = */ workPhone,
          /* mobilePhone = */ mobileNumber,
          /* accountType = */ accountType,
          /* userType = */ userType,
          /* entitlement = */ entitlement ?: throw Util.missingProperty("entitlement",
              "entitlement", reader),
          /* mask0 = */ mask0,
          /* constructorMarker = */ null
      )
    }
  }

  /**
   * A null value throws rather than writing null. Callers needing null output must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: UserSuggestion.QueryResult.User.Person?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Several JSON keys differ from the property names: lastName is written as "surname", email as
    // "emailAddress", isActive as "active", isCrossPod as "isCrossPodUser" and mobilePhone as
    // "mobileNumber". These keys mirror the options list, so JSON written here can be read back by
    // fromJson.
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("company")
    nullableStringAdapter.toJson(writer, value.company)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value.companyName)
    writer.name("deptName")
    nullableStringAdapter.toJson(writer, value.deptName)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("surname")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("prettyName")
    stringAdapter.toJson(writer, value.prettyName)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.username)
    writer.name("images")
    nullableImagesAdapter.toJson(writer, value.images)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("active")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("isCrossPodUser")
    booleanAdapter.toJson(writer, value.isCrossPod)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.name("workPhone")
    nullableStringAdapter.toJson(writer, value.workPhone)
    writer.name("mobileNumber")
    nullableStringAdapter.toJson(writer, value.mobilePhone)
    writer.name("accountType")
    nullableStringAdapter.toJson(writer, value.accountType)
    writer.name("userType")
    nullableStringAdapter.toJson(writer, value.userType)
    writer.name("entitlement")
    listOfEntitlementAdapter.toJson(writer, value.entitlement)
    writer.endObject()
  }
}
