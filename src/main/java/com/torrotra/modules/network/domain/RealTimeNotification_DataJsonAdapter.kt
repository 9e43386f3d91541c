/*
 * Converts the JSON object of a real-time notification to and from RealTimeNotification.Data.
 * fromJson walks the object's keys once and matches each against a fixed table of 19 names. It
 * reads each value with a per-type delegate adapter and clears one bit of a mask for each name
 * seen. After the object closes, the mask decides between the plain constructor and a defaults
 * constructor that is found by reflection and cached in a shared field. toJson writes all 19 names
 * in the same order, mapping renamed properties back to their JSON keys.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RealTimeNotification_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RealTimeNotification.Data>() {
    /**
     * Position i in this table is the index selectName returns, and it pairs with when branch i
     * and with mask bit i in fromJson. Inserting or reordering a name here shifts every later
     * field unless the branches, the masks and the full-mask constant are changed to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "message", "messageId",
        "threadId", "chatType", "requestingUserId", "roomName", "userId", "author",
        "requestingUserPrettyName", "event", "objectHash", "encryptedText", "ingestionDate",
        "signalIds", "entities", "attachmentCount", "isChime", "customEntities")

    /**
     * One delegate reads and writes all 15 String properties, not just title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * The boxed type (javaObjectType) matches the nullable Long? property and the boxed Long
     * parameter type used in the reflective constructor lookup below.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "ingestionDate")

    /**
     * Built from a parameterized List<String> type so the delegate knows the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "signalIds")

    private val nullableEntitiesAdapter: JsonAdapter<Message.Entities?> =
        moshi.adapter(Message.Entities::class.java, emptySet(), "entities")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "attachmentCount")

    @Volatile
    private var constructorRef: Constructor<RealTimeNotification.Data>? = null

    /**
     * Capacity 47 is the exact length of the result: 21 chars for the prefix, 25 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RealTimeNotification.Data").append(')')
    }

    /**
     * An absent key and a key given as JSON null both leave the local as null, but only a present
     * key clears its mask bit. So an explicit null reaches the constructor, while an absent key
     * gets the property's declared default. A key repeated in the object is read again and the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): RealTimeNotification.Data {
        reader.beginObject()
        var title: String? = null
        var message: String? = null
        var messageId: String? = null
        var threadId: String? = null
        var chatType: String? = null
        var requestingUserId: String? = null
        var roomName: String? = null
        var userId: String? = null
        var author: String? = null
        var requestingUserPrettyName: String? = null
        var event: String? = null
        var objectHash: String? = null
        var encryptedText: String? = null
        var ingestionDate: Long? = null
        var signalIds: List<String>? = null
        var entities: Message.Entities? = null
        var attachmentCount: Int? = null
        var isChime: String? = null
        var customEntities: String? = null
        // All 32 bits start set; bit i stays set until option i is seen, and bits 19 to 31 are
        // never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            // Gives the index of the matching name in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name then value, so extra keys in the payload are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Each branch clears only its own bit: 0xfffffffe is every bit but bit 0,
                    // 0xfffffffd every bit but bit 1, and so on up to 0xfffbffff for bit 18.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    threadId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    chatType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    requestingUserId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    roomName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    requestingUserPrettyName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    event = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    objectHash = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    encryptedText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    ingestionDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    signalIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    entities = nullableEntitiesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    attachmentCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    isChime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    customEntities = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        reader.endObject()
        // All 19 low bits were cleared and only bits 19 to 31 remain set (0xfff80000), so every
        // property came from the JSON and the plain constructor runs without reflection.
        if (mask0 == 0xfff80000.toInt()) {
            return RealTimeNotification.Data(
                title = title,
                message = message,
                messageRemoteId = messageId,
                conversationRemoteId = threadId,
                chatType = chatType,
                requestingUserId = requestingUserId,
                roomName = roomName,
                userRemoteId = userId,
                prettyName = author,
                requestingPrettyName = requestingUserPrettyName,
                event = event,
                objectHash = objectHash,
                encryptedText = encryptedText,
                ingestionDate = ingestionDate,
                signalIds = signalIds,
                entities = entities,
                attachmentCount = attachmentCount,
                isChime = isChime,
                customEntities = customEntities
            )
        } else {
            // Properties missing from the JSON take the constructor's default values
            val localConstructor: Constructor<RealTimeNotification.Data> = constructorRef ?:
                    RealTimeNotification.Data::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Long::class.javaObjectType, List::class.java, Message.Entities::class.java,
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            constructorRef = it }
            // mask0 is passed as the Kotlin defaults bit mask, where a set bit tells the
            // constructor to use that parameter's default. For example, JSON with only title and
            // message gives mask0 = 0xfffffffc, so the other 17 take defaults. The trailing null
            // fills the marker parameter. The parameter types above must match the class's
            // properties in order and type, or getDeclaredConstructor throws.
            return localConstructor.newInstance(title, message, messageId, threadId, chatType,
                requestingUserId, roomName, userId, author, requestingUserPrettyName, event,
                objectHash, encryptedText, ingestionDate, signalIds, entities, attachmentCount,
                isChime, customEntities, mask0, null)
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that need nulls wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RealTimeNotification.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        // Writes all 19 keys in options order under their JSON names, so messageRemoteId goes out
        // as messageId, conversationRemoteId as threadId, userRemoteId as userId, prettyName as
        // author and requestingPrettyName as requestingUserPrettyName, matching what fromJson
        // reads.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("messageId")
        nullableStringAdapter.toJson(writer, value_.messageRemoteId)
        writer.name("threadId")
        nullableStringAdapter.toJson(writer, value_.conversationRemoteId)
        writer.name("chatType")
        nullableStringAdapter.toJson(writer, value_.chatType)
        writer.name("requestingUserId")
        nullableStringAdapter.toJson(writer, value_.requestingUserId)
        writer.name("roomName")
        nullableStringAdapter.toJson(writer, value_.roomName)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userRemoteId)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.prettyName)
        writer.name("requestingUserPrettyName")
        nullableStringAdapter.toJson(writer, value_.requestingPrettyName)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("objectHash")
        nullableStringAdapter.toJson(writer, value_.objectHash)
        writer.name("encryptedText")
        nullableStringAdapter.toJson(writer, value_.encryptedText)
        writer.name("ingestionDate")
        nullableLongAdapter.toJson(writer, value_.ingestionDate)
        writer.name("signalIds")
        nullableListOfStringAdapter.toJson(writer, value_.signalIds)
        writer.name("entities")
        nullableEntitiesAdapter.toJson(writer, value_.entities)
        writer.name("attachmentCount")
        nullableIntAdapter.toJson(writer, value_.attachmentCount)
        writer.name("isChime")
        nullableStringAdapter.toJson(writer, value_.isChime)
        writer.name("customEntities")
        nullableStringAdapter.toJson(writer, value_.customEntities)
        writer.endObject()
    }
}
