/*
 * Converts between JSON objects and User.Person values for Moshi, mapping JSON keys such as
 * "surname", "emailAddress", "active" and "mobileNumber" onto differently named properties.
 * fromJson reads keys in any order into local variables and records in a bit mask which defaulted
 * parameters appeared. It then builds the object through the plain constructor when all of them
 * appeared, or otherwise through a cached reflective constructor that fills in defaults. toJson
 * writes every property back under the same JSON keys that fromJson reads. The delegate adapters
 * are created once when the adapter is built and are shared by every call.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_PersonJsonAdapter(moshi: Moshi) : JsonAdapter<User.Person>() {
    /**
     * The position of each key here is the index selectName returns, and fromJson uses that same
     * index as the constructor parameter position and as the mask bit, so inserting or reordering
     * a key would shift all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "company", "companyName",
        "deptName", "firstName", "surname", "prettyName",
        "username", "images", "title", "emailAddress",
        "active", "isCrossPodUser", "location", "workPhone",
        "mobileNumber", "accountType", "userType", "entitlement")

    /**
     * One adapter serves every string property that must not be null; because fromJson returns a
     * nullable value, the elvis throws in fromJson are what enforce non-null for "id" and
     * "prettyName".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    /**
     * Shared by all nullable string properties; it is named after "company", the first property
     * that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "company")

    /**
     * The nested "images" object is handed to whatever adapter Moshi holds for User.Images, and a
     * JSON null becomes a null images value.
     */
    private val nullableImagesAdapter: JsonAdapter<User.Images?> =
        moshi.adapter<User.Images?>(User.Images::class.java, emptySet(), "images")

    /**
     * Shared by "active" and "isCrossPodUser"; both are required, and fromJson rejects null for
     * each.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isActive")

    /**
     * Built from a parameterized List<User.Entitlement> type, so Moshi selects an element adapter
     * for User.Entitlement rather than reading a raw list.
     */
    private val listOfEntitlementAdapter: JsonAdapter<List<User.Entitlement>> =
        moshi.adapter<List<User.Entitlement>>(Types.newParameterizedType(List::class.java,
            User.Entitlement::class.java), emptySet(), "entitlement")

    @Volatile
    private var constructorRef: Constructor<User.Person>? = null

    override fun toString(): String {
        // A capacity of 33 matches the result exactly: 21 characters for "GeneratedJsonAdapter(",
        // 11 for "User.Person" and 1 for the closing parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("User.Person").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): User.Person {
        // Every property starts as null, so after the loop a null required value means its key
        // never appeared in the JSON.
        var id: String? = null
        var company: String? = null
        var companyName: String? = null
        var deptName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var prettyName: String? = null
        var username: String? = null
        var images: User.Images? = null
        var title: String? = null
        var email: String? = null
        var isActive: Boolean? = null
        var isCrossPod: Boolean? = null
        var location: String? = null
        var mobilePhone: String? = null
        var workPhone: String? = null
        var accountType: String? = null
        var userType: String? = null
        var entitlement: List<User.Entitlement>? = null
        // All 32 bits start set. Each defaulted parameter that appears in the JSON clears its own
        // bit, while the bits of the required parameters (0, 6, 11, 12 and 18) are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched key's index in options, or -1 for an unknown key; a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // A present but null "id" fails here with unexpectedNull, while an absent "id"
                // fails after the loop with missingProperty, so the two errors distinguish null
                // from missing.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // An explicit JSON null still clears bit 1, so the null is passed to the
                    // constructor instead of the default for company.
                    company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    companyName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    deptName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                // Same null-versus-missing split as "id": a JSON null fails here, while an absent
                // key fails only when the object is built.
                6 -> prettyName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prettyName", "prettyName", reader)
                7 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    images = nullableImagesAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> isActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isActive", "active", reader)
                12 -> isCrossPod = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCrossPod", "isCrossPodUser", reader)
                13 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    workPhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    mobilePhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    accountType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    userType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> entitlement = listOfEntitlementAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entitlement", "entitlement", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader on the next key, so
                    // unknown keys never fail the parse.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is left just after this object.
        reader.endObject()
        // The right-hand side is the mask with exactly the 14 defaulted bits cleared, so equality
        // means every defaulted key appeared. For example, JSON lacking only "title" leaves bit 9
        // set, fails this test and takes the reflective branch.
        if (mask0 == (1 shl 1 or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 7) or (
                    1 shl 8) or (1 shl 9) or (1 shl 10) or (1 shl 13) or (1 shl 14) or (1 shl 15)
                    or (1 shl 16) or (1 shl 17)).inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST") return User.Person(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                company = company,
                companyName = companyName,
                deptName = deptName,
                firstName = firstName,
                lastName = lastName,
                prettyName = prettyName
                    ?: throw Util.missingProperty("prettyName", "prettyName", reader),
                username = username,
                images = images,
                title = title,
                email = email,
                isActive = isActive
                    ?: throw Util.missingProperty("isActive", "active", reader),
                isCrossPod = isCrossPod
                    ?: throw Util.missingProperty("isCrossPod", "isCrossPodUser", reader),
                location = location,
                workPhone = workPhone,
                mobilePhone = mobilePhone,
                accountType = accountType,
                userType = userType,
                entitlement = entitlement
                    ?: throw Util.missingProperty("entitlement", "entitlement", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val localConstructor: Constructor<User.Person> = this.constructorRef ?:
            User.Person::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, User.Images::class.java,
                String::class.java,
                String::class.java, Boolean::class.java, Boolean::class.java, String::class.java,
                String::class.java,
                String::class.java, String::class.java, String::class.java, List::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow declaration order, followed by the mask, whose set bits tell the
            // synthetic constructor which parameters to take from their defaults, and then a null
            // marker. Required values are unwrapped first, so a missing one throws missingProperty
            // before the constructor runs.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader), // id
                company, // company
                companyName, // companyName
                deptName, // deptName
                firstName, // firstName
                lastName, // surname
                prettyName ?: throw Util.missingProperty("prettyName", "prettyName", reader),
                // prettyName
                username, // username
                images, // images
                title, // title
                email, // emailAddress
                isActive ?: throw Util.missingProperty("isActive", "active", reader),
                // active
                isCrossPod ?: throw Util.missingProperty("isCrossPod", "isCrossPodUser", reader),
                // isCrossPodUser
                location, // location
                workPhone, // workPhone
                mobilePhone, // mobileNumber
                accountType, // accountType
                userType, // userType
                entitlement
                    ?: throw Util.missingProperty("entitlement", "entitlement", reader),
                // entitlement
                mask0, // mask0
                null // serializationConstructorMarker
            )
        }
    }

    /**
     * A null Person is rejected; callers that need null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: User.Person?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as in options, and renamed properties (lastName,
        // email, isActive, isCrossPod, mobilePhone) use the JSON names fromJson expects, so the
        // output reads back to equal field values.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("company")
        // Null properties go through the nullable adapter, which passes a null value to the writer
        // instead of throwing.
        nullableStringAdapter.toJson(writer, value_.company)
        writer.name("companyName")
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("deptName")
        nullableStringAdapter.toJson(writer, value_.deptName)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("surname")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("prettyName")
        stringAdapter.toJson(writer, value_.prettyName)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("images")
        nullableImagesAdapter.toJson(writer, value_.images)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("emailAddress")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("isCrossPodUser")
        booleanAdapter.toJson(writer, value_.isCrossPod)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("workPhone")
        nullableStringAdapter.toJson(writer, value_.workPhone)
        writer.name("mobileNumber")
        nullableStringAdapter.toJson(writer, value_.mobilePhone)
        writer.name("accountType")
        nullableStringAdapter.toJson(writer, value_.accountType)
        writer.name("userType")
        nullableStringAdapter.toJson(writer, value_.userType)
        writer.name("entitlement")
        listOfEntitlementAdapter.toJson(writer, value_.entitlement)
        writer.endObject()
    }
}
