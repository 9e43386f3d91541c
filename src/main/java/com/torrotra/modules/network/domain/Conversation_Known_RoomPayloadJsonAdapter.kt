/*
 * Converts a room payload JSON object to Conversation.Known.RoomPayload and back through Moshi.
 * The options table, the numbered branches in fromJson and the name calls in toJson all depend on
 * the same 22 JSON keys. Several keys differ from the property they fill, such as simplified to
 * isGroup, muteStream to isMuted and streamSubType to subtype. Values are handed to adapters taken
 * from the Moshi instance at construction, and one adapter is shared by every property of its
 * type. Only cryptoRotationInfo must be present and non-null; every other property may be absent
 * or null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class Conversation_Known_RoomPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Conversation.Known.RoomPayload>() {
    /**
     * selectName returns a key's position in this list, so the order must match the numbered
     * branches in fromJson. For example, memberCount is index 10 and cryptoRotationInfo is index
     * 16. Inserting a key in the middle shifts every later index, and the when branches would then
     * fill the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "description", "hidden", "scheduledMeeting", "active", "crossPodRoom",
            "muteStream", "publicRoom", "readOnly", "memberAddUserEnabled", "memberCount",
            "copyDisabled", "discoverable", "requested", "simplified", "userIsOwner",
            "cryptoRotationInfo", "streamSubType", "creator", "membership", "pinnedMessageId",
            "federatedChannels")

    /**
     * One adapter serves all string properties: name, description, streamSubType, creator and
     * pinnedMessageId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isHidden")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "memberCount")

    /**
     * This is the only adapter here whose result fromJson refuses to store as null, so
     * cryptoRotationInfo is the one required field.
     */
    private val cryptoRotationInfoAdapter: JsonAdapter<Conversation.Known.CryptoRotationInfo> =
            moshi.adapter(Conversation.Known.CryptoRotationInfo::class.java, emptySet(),
            "cryptoRotationInfo")

    private val nullableListOfRoomMemberAdapter:
            JsonAdapter<List<Conversation.Known.RoomPayload.RoomMember>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Conversation.Known.RoomPayload.RoomMember::class.java), emptySet(), "membership")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "federatedChannels")

    override fun toString(): String = "GeneratedJsonAdapter(Conversation.Known.RoomPayload)"

    /**
     * Reads the object key by key and keeps each value in a local until the object ends, then
     * builds the payload in a single constructor call. If a key appears twice, the later value
     * overwrites the earlier one. For input {"memberCount": 3, "foo": 1, "cryptoRotationInfo":
     * {...}}, memberCount becomes 3, foo is skipped and every other property stays null.
     */
    override fun fromJson(reader: JsonReader): Conversation.Known.RoomPayload {
        var name: String? = null
        var description: String? = null
        var isHidden: Boolean? = null
        var isScheduledMeeting: Boolean? = null
        var isActive: Boolean? = null
        var isCrossPod: Boolean? = null
        var isMuted: Boolean? = null
        var isPublicRoom: Boolean? = null
        var isReadOnly: Boolean? = null
        var isMemberCanAddOtherMember: Boolean? = null
        var memberCount: Int? = null
        var isCopyDisabled: Boolean? = null
        var isDiscoverable: Boolean? = null
        var isAccessRequested: Boolean? = null
        var isGroup: Boolean? = null
        var isUserOwner: Boolean? = null
        var cryptoRotationInfo: Conversation.Known.CryptoRotationInfo? = null
        var subtype: String? = null
        var creator: String? = null
        var membership: List<Conversation.Known.RoomPayload.RoomMember>? = null
        var pinnedMessageId: String? = null
        var federatedChannels: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> isHidden = nullableBooleanAdapter.fromJson(reader)
                3 -> isScheduledMeeting = nullableBooleanAdapter.fromJson(reader)
                4 -> isActive = nullableBooleanAdapter.fromJson(reader)
                5 -> isCrossPod = nullableBooleanAdapter.fromJson(reader)
                6 -> isMuted = nullableBooleanAdapter.fromJson(reader)
                7 -> isPublicRoom = nullableBooleanAdapter.fromJson(reader)
                8 -> isReadOnly = nullableBooleanAdapter.fromJson(reader)
                9 -> isMemberCanAddOtherMember = nullableBooleanAdapter.fromJson(reader)
                10 -> memberCount = nullableIntAdapter.fromJson(reader)
                11 -> isCopyDisabled = nullableBooleanAdapter.fromJson(reader)
                12 -> isDiscoverable = nullableBooleanAdapter.fromJson(reader)
                13 -> isAccessRequested = nullableBooleanAdapter.fromJson(reader)
                14 -> isGroup = nullableBooleanAdapter.fromJson(reader)
                15 -> isUserOwner = nullableBooleanAdapter.fromJson(reader)
                // An explicit "cryptoRotationInfo": null fails here at once. A missing key is only
                // caught after the loop, when the constructor arguments are built.
                16 -> cryptoRotationInfo = cryptoRotationInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("cryptoRotationInfo", "cryptoRotationInfo", reader)
                17 -> subtype = nullableStringAdapter.fromJson(reader)
                18 -> creator = nullableStringAdapter.fromJson(reader)
                19 -> membership = nullableListOfRoomMemberAdapter.fromJson(reader)
                20 -> pinnedMessageId = nullableStringAdapter.fromJson(reader)
                21 -> federatedChannels = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: a miss from selectName leaves the name unread, and
                    // skipValue then consumes the whole value, including any nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys leave their locals null, and the nullable properties accept that. Only
        // cryptoRotationInfo raises a missing-property error here.
        return Conversation.Known.RoomPayload(
                name = name,
                description = description,
                isHidden = isHidden,
                isScheduledMeeting = isScheduledMeeting,
                isActive = isActive,
                isCrossPod = isCrossPod,
                isMuted = isMuted,
                isPublicRoom = isPublicRoom,
                isReadOnly = isReadOnly,
                isMemberCanAddOtherMember = isMemberCanAddOtherMember,
                memberCount = memberCount,
                isCopyDisabled = isCopyDisabled,
                isDiscoverable = isDiscoverable,
                isAccessRequested = isAccessRequested,
                isGroup = isGroup,
                isUserOwner = isUserOwner,
                cryptoRotationInfo = cryptoRotationInfo ?: throw
                    Util.missingProperty("cryptoRotationInfo", "cryptoRotationInfo", reader),
                subtype = subtype,
                creator = creator,
                membership = membership,
                pinnedMessageId = pinnedMessageId,
                federatedChannels = federatedChannels
        )
    }

    /**
     * Writes all 22 keys in the same order as options, passing null values through the nullable
     * adapters. Whether those null entries appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Conversation.Known.RoomPayload?) {
        // A null payload is rejected outright; a caller that needs null output must wrap this
        // adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("hidden")
        nullableBooleanAdapter.toJson(writer, value_.isHidden)

        writer.name("scheduledMeeting")
        nullableBooleanAdapter.toJson(writer, value_.isScheduledMeeting)

        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.isActive)

        writer.name("crossPodRoom")
        nullableBooleanAdapter.toJson(writer, value_.isCrossPod)

        writer.name("muteStream")
        nullableBooleanAdapter.toJson(writer, value_.isMuted)

        writer.name("publicRoom")
        nullableBooleanAdapter.toJson(writer, value_.isPublicRoom)

        writer.name("readOnly")
        nullableBooleanAdapter.toJson(writer, value_.isReadOnly)

        writer.name("memberAddUserEnabled")
        nullableBooleanAdapter.toJson(writer, value_.isMemberCanAddOtherMember)

        writer.name("memberCount")
        nullableIntAdapter.toJson(writer, value_.memberCount)

        writer.name("copyDisabled")
        nullableBooleanAdapter.toJson(writer, value_.isCopyDisabled)

        writer.name("discoverable")
        nullableBooleanAdapter.toJson(writer, value_.isDiscoverable)

        writer.name("requested")
        nullableBooleanAdapter.toJson(writer, value_.isAccessRequested)

        writer.name("simplified")
        nullableBooleanAdapter.toJson(writer, value_.isGroup)

        writer.name("userIsOwner")
        nullableBooleanAdapter.toJson(writer, value_.isUserOwner)

        writer.name("cryptoRotationInfo")
        cryptoRotationInfoAdapter.toJson(writer, value_.cryptoRotationInfo)

        writer.name("streamSubType")
        nullableStringAdapter.toJson(writer, value_.subtype)

        writer.name("creator")
        nullableStringAdapter.toJson(writer, value_.creator)

        writer.name("membership")
        nullableListOfRoomMemberAdapter.toJson(writer, value_.membership)

        writer.name("pinnedMessageId")
        nullableStringAdapter.toJson(writer, value_.pinnedMessageId)

        writer.name("federatedChannels")
        nullableListOfStringAdapter.toJson(writer, value_.federatedChannels)

        writer.endObject()
    }
}
