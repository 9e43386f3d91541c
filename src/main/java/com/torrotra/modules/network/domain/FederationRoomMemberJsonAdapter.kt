/*
 * Converts FederationRoomMember to and from a JSON object for Moshi. fromJson walks the object key
 * by key, matches each name against the options table and reads its value through one of three
 * shared delegate adapters, then builds the member after the closing brace. toJson writes all
 * eleven keys in a fixed order through the same delegates. The options order, the when branch
 * indices and the constructor argument order must stay aligned.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * {@link JsonAdapter} for parsing and writing {@link FederationRoomMember}; only 'avatar' may be null or absent.
 * */
class FederationRoomMemberJsonAdapter(moshi: Moshi) : JsonAdapter<FederationRoomMember>() {

    /**
     * selectName returns a key's position in this list, so index 0 is streamId and 10 is isOwner;
     * reordering it without renumbering the when branches would store values in the wrong
     * properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("streamId", "symphonyId", "federatedUserId",
            "externalNetwork", "firstName", "lastName", "companyName", "avatar", "displayName", "emailAddress", "isOwner")

    /**
     * One instance serves all nine non-null string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "streamId")

    /**
     * Used only for avatar, the one property whose JSON value may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "avatar")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isOwner")

    override fun toString(): String {
        // The capacity 42 is the exact length of the result: 21 characters for the prefix with its
        // parenthesis, 20 for the class name and 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("FederationRoomMember").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FederationRoomMember {
        // Each local stays null until its key is read, so a null afterwards means the key never
        // appeared; for avatar, absence and an explicit JSON null both end as null.
        var streamId: String? = null
        var symphonyId: String? = null
        var federatedUserId: String? = null
        var externalNetwork: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var companyName: String? = null
        var avatar: String? = null
        var displayName: String? = null
        var emailAddress: String? = null
        var isOwner: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here at once, before the rest
                    // of the object is read.
                    streamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamId", "streamId", reader)
                }
                1 -> {
                    symphonyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symphonyId", "symphonyId", reader)
                }
                2 -> {
                    federatedUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("federatedUserId", "federatedUserId", reader)
                }
                3 -> {
                    externalNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalNetwork", "externalNetwork", reader)
                }
                4 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                }
                5 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                }
                6 -> {
                    companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyName", "companyName", reader)
                }
                7 -> avatar = nullableStringAdapter.fromJson(reader)
                8 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayName", reader)
                }
                9 -> {
                    emailAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailAddress", "emailAddress", reader)
                }
                10 -> {
                    isOwner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOwner", "isOwner", reader)
                }
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()


        // Required keys that never appeared fail here, after the whole object was consumed; avatar
        // is passed through as read.
        return FederationRoomMember(streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
            symphonyId ?: throw Util.missingProperty("symphonyId", "symphonyId", reader),
            federatedUserId ?: throw Util.missingProperty("federatedUserId", "federatedUserId",
                reader),
            externalNetwork ?: throw Util.missingProperty("externalNetwork",
                "externalNetwork", reader),
            firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            companyName ?: throw Util.missingProperty("companyName", "companyName", reader),
            avatar,
            displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
            emailAddress ?: throw Util.missingProperty("emailAddress", "emailAddress", reader),
            isOwner ?: throw Util.missingProperty("isOwner", "isOwner", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FederationRoomMember?) {
        // This adapter cannot write a null member; callers wrap it with nullSafe to allow one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamId")
        stringAdapter.toJson(writer, value_.streamId)
        writer.name("symphonyId")
        stringAdapter.toJson(writer, value_.symphonyId)
        writer.name("federatedUserId")
        stringAdapter.toJson(writer, value_.federatedUserId)
        writer.name("externalNetwork")
        stringAdapter.toJson(writer, value_.externalNetwork)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("companyName")
        stringAdapter.toJson(writer, value_.companyName)
        writer.name("avatar")
        // A null avatar is written as JSON null; whether the key is kept depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("emailAddress")
        stringAdapter.toJson(writer, value_.emailAddress)
        writer.name("isOwner")
        booleanAdapter.toJson(writer, value_.isOwner)
        writer.endObject()
    }

}
