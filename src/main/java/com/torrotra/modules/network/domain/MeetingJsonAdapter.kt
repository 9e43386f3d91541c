/*
 * Converts a Meeting to and from a JSON object with Moshi. Reading matches each key by its index
 * in a fixed name list and hands the value to one of four delegate adapters, which are built once
 * from the supplied Moshi. Each value is kept in a nullable local, and once the object is closed
 * any field still unset raises an error before the Meeting is built. Writing emits all nine keys
 * through the same delegates. The JSON keys conferenceId and conferenceSessionId map to the
 * properties conversationId and meetingSessionId.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetingJsonAdapter(moshi: Moshi) : JsonAdapter<Meeting>() {

    /**
     * The order of this list must match the index branches in fromJson, because selectName returns
     * a position here (for example "startTime" is 3). Reordering it without renumbering the
     * branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                "conferenceId",
                "conferenceSessionId",
                "initiator",
                "startTime",
                "initiatorScreenshareOnly",
                "isJoined",
                "lastModifiedTime",
                "joinedUsers",
                "duration"
            )

    /**
     * A single string adapter serves conferenceId, conferenceSessionId and initiator.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "conversationId"
    )

    /**
     * A single long adapter serves startTime, lastModifiedTime and duration.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "startTime"
    )

    /**
     * A single boolean adapter serves both initiatorScreenshareOnly and isJoined.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "initiatorScreenshareOnly"
    )

    /**
     * The parameterized List type lets Moshi resolve the element adapter for Meeting.JoinedUsers.
     */
    private val listOfJoinedUsersAdapter: JsonAdapter<List<Meeting.JoinedUsers>> =
            moshi.adapter<List<Meeting.JoinedUsers>>(
            Types.newParameterizedType(List::class.java, Meeting.JoinedUsers::class.java),
            emptySet(),
            "joinedUsers"
        )

    override fun toString(): String = StringBuilder(29)
        .append("GeneratedJsonAdapter(").append("Meeting").append(')').toString()

    /**
     * Keys may arrive in any order, and if a key repeats its later value overwrites the earlier
     * one. An explicit JSON null for a known key fails at once with unexpectedNull, while a key
     * that never appears fails only after the object closes, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): Meeting {
        // Each local stays null until its key is read, so null here means "not seen yet".
        var conversationId: String? = null
        var meetingSessionId: String? = null
        var initiator: String? = null
        var startTime: Long? = null
        var initiatorScreenshareOnly: Boolean? = null
        var isJoined: Boolean? = null
        var lastModifiedTime: Long? = null
        var joinedUsers: List<Meeting.JoinedUsers>? = null
        var duration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a name outside the list and leaves that name unconsumed.
            when (reader.selectName(options)) {
                0 -> {
                    conversationId = stringAdapter.fromJson(reader)
                    if (conversationId == null) {
                        throw Util.unexpectedNull("conversationId", "conferenceId", reader)
                    }
                }

                1 -> {
                    meetingSessionId = stringAdapter.fromJson(reader)
                    if (meetingSessionId == null) {
                        throw Util.unexpectedNull(
                            "meetingSessionId", "conferenceSessionId",
                            reader
                        )
                    }
                }

                2 -> {
                    initiator = stringAdapter.fromJson(reader)
                    if (initiator == null) {
                        throw Util.unexpectedNull("initiator", "initiator", reader)
                    }
                }

                3 -> {
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }

                4 -> {
                    initiatorScreenshareOnly = booleanAdapter.fromJson(reader)
                    if (initiatorScreenshareOnly == null) {
                        throw Util.unexpectedNull(
                            "initiatorScreenshareOnly",
                            "initiatorScreenshareOnly", reader
                        )
                    }
                }

                5 -> {
                    isJoined = booleanAdapter.fromJson(reader)
                    if (isJoined == null) {
                        throw Util.unexpectedNull("isJoined", "isJoined", reader)
                    }
                }

                6 -> {
                    lastModifiedTime = longAdapter.fromJson(reader)
                    if (lastModifiedTime == null) {
                        throw Util.unexpectedNull(
                            "lastModifiedTime", "lastModifiedTime",
                            reader
                        )
                    }
                }

                7 -> {
                    joinedUsers = listOfJoinedUsersAdapter.fromJson(reader)
                    if (joinedUsers == null) {
                        throw Util.unexpectedNull("joinedUsers", "joinedUsers", reader)
                    }
                }

                8 -> {
                    duration = longAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: if only the name were skipped, the unread value would
                    // be taken as the next name.
                    reader.skipValue()
                }
            }
        }
        // Presence checks must wait until the whole object is consumed, since any required key may
        // be the last one.
        reader.endObject()
        // The error names both the Kotlin property and its JSON key, such as conversationId and
        // conferenceId.
        if (conversationId == null) {
            throw Util.missingProperty("conversationId", "conferenceId", reader)
        }
        if (meetingSessionId == null) {
            throw Util.missingProperty("meetingSessionId", "conferenceSessionId", reader)
        }
        if (initiator == null) {
            throw Util.missingProperty("initiator", "initiator", reader)
        }
        if (startTime == null) {
            throw Util.missingProperty("startTime", "startTime", reader)
        }
        if (initiatorScreenshareOnly == null) {
            throw Util.missingProperty(
                "initiatorScreenshareOnly", "initiatorScreenshareOnly",
                reader
            )
        }
        if (isJoined == null) {
            throw Util.missingProperty("isJoined", "isJoined", reader)
        }
        if (lastModifiedTime == null) {
            throw Util.missingProperty("lastModifiedTime", "lastModifiedTime", reader)
        }
        if (joinedUsers == null) {
            throw Util.missingProperty("joinedUsers", "joinedUsers", reader)
        }
        if (duration == null) {
            throw Util.missingProperty("duration", "duration", reader)
        }
        // The checks above smart-cast every local to non-null, so toLong() on these Long values
        // returns the same number.
        return Meeting(
            conversationId = conversationId,
            meetingSessionId = meetingSessionId,
            initiator = initiator,
            startTime = startTime.toLong(),
            initiatorScreenshareOnly = initiatorScreenshareOnly,
            isJoined = isJoined,
            lastModifiedTime = lastModifiedTime.toLong(),
            joinedUsers = joinedUsers,
            duration = duration.toLong()
        )
    }

    /**
     * The parameter is nullable only to match JsonAdapter, and null is rejected. Callers that need
     * to write null should wrap the adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: Meeting?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as the options list, although reading does not depend
        // on that order.
        writer.beginObject()
        writer.name("conferenceId")
        stringAdapter.toJson(writer, value_.conversationId)
        writer.name("conferenceSessionId")
        stringAdapter.toJson(writer, value_.meetingSessionId)
        writer.name("initiator")
        stringAdapter.toJson(writer, value_.initiator)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("initiatorScreenshareOnly")
        booleanAdapter.toJson(writer, value_.initiatorScreenshareOnly)
        writer.name("isJoined")
        booleanAdapter.toJson(writer, value_.isJoined)
        writer.name("lastModifiedTime")
        longAdapter.toJson(writer, value_.lastModifiedTime)
        writer.name("joinedUsers")
        // Each element is serialized by the JoinedUsers adapter that was resolved in the
        // constructor.
        listOfJoinedUsersAdapter.toJson(writer, value_.joinedUsers)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }
}
