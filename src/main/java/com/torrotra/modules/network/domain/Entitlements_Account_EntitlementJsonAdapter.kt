/*
 * Converts between JSON and Entitlements.Account.Entitlement, a flat record of fifteen optional
 * Boolean flags that all share one nullable Boolean adapter. fromJson scans the object once,
 * stores each recognised flag and clears that flag's bit in a mask. If all fifteen keys were
 * present, it calls the ordinary constructor. Otherwise it uses Kotlin's defaults constructor,
 * which fills each absent flag with its declared default. toJson writes all fifteen keys in the
 * same order as the options table.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class Entitlements_Account_EntitlementJsonAdapter(moshi: Moshi) :
        JsonAdapter<Entitlements.Account.Entitlement>() {
    /**
     * There are fifteen names, and each index i maps to one when branch and to mask bit 1 shl i.
     * Inserting a name in the middle shifts every later branch and bit, so changes must be made in
     * this table, in fromJson and in the constructor signature together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("canSuppressMessage",
            "sendFilesEnabled", "canShareFilesExternally", "postReadEnabled",
            "postWriteEnabled", "canProjectInternalScreenShareMobile",
            "canProjectScreenShareOpenMeetings", "canViewInternalScreenShareMobile",
            "canViewScreenShareOpenMeetings", "canUseInternalAudioMobile",
            "canUseAudioOpenMeetings", "canUseInternalVideoMobile",
            "canUseVideoOpenMeetings", "canUseDialIn", "canFetchMeetingLinks"
                                     )

    /**
     * One adapter serves all fifteen flags, and the field name passed is only the first flag's.
     * javaObjectType selects java.lang.Boolean, so a JSON null can be held as null instead of
     * forcing a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canSuppressMessage")

    @Volatile
    private var constructorRef: Constructor<Entitlements.Account.Entitlement>? = null

    override fun fromJson(reader: JsonReader): Entitlements.Account.Entitlement {
        // All bits start set. Only the low fifteen bits are ever cleared, one per flag read, and
        // the bits above them stay set.
        var mask0 = -1
        reader.beginObject()
        var canSuppressMessage: Boolean? = null
        var sendFilesEnabled: Boolean? = null
        var canShareFilesExternally: Boolean? = null
        var postReadEnabled: Boolean? = null
        var postWriteEnabled: Boolean? = null
        var canProjectInternalScreenShareMobile: Boolean? = null
        var canProjectScreenShareOpenMeetings: Boolean? = null
        var canViewInternalScreenShareMobile: Boolean? = null
        var canViewScreenShareOpenMeetings: Boolean? = null
        var canUseInternalAudioMobile: Boolean? = null
        var canUseAudioOpenMeetings: Boolean? = null
        var canUseInternalVideoMobile: Boolean? = null
        var canUseVideoOpenMeetings: Boolean? = null
        var canUseDialIn: Boolean? = null
        var canFetchMeetingLinks: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    canSuppressMessage = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared whatever the value, so "canSuppressMessage": null stores
                    // null and overrides the default, while omitting the key keeps the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sendFilesEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    canShareFilesExternally = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    postReadEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    postWriteEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    canProjectInternalScreenShareMobile = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    canProjectScreenShareOpenMeetings = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    canViewInternalScreenShareMobile = nullableBooleanAdapter.fromJson(reader)
                    // Index 7 maps to bit 1 shl 7, which is 128. Each branch doubles the previous
                    // bit.
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    canViewScreenShareOpenMeetings = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    canUseInternalAudioMobile = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    canUseAudioOpenMeetings = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    canUseInternalVideoMobile = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    canUseVideoOpenMeetings = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    canUseDialIn = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    canFetchMeetingLinks = nullableBooleanAdapter.fromJson(reader)
                    // The last flag, index 14, clears bit 16384. This is the highest bit the check
                    // below inspects.
                    mask0 = mask0 and 16384.inv()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with bits 0 through 14 cleared, so it is reached only when all fifteen keys
        // appeared. Example: a body holding only "canUseDialIn" (index 13) gives -1 and not 8192,
        // which is -8193, so the else branch runs with the fourteen other bits set and those flags
        // take their defaults.
        if (mask0 == -32768) {
            // All parameters with defaults are set, invoke the constructor directly
            return Entitlements.Account.Entitlement(
                    canSuppressMessage = canSuppressMessage,
                    sendFilesEnabled = sendFilesEnabled,
                    canShareFilesExternally = canShareFilesExternally,
                    postReadEnabled = postReadEnabled,
                    postWriteEnabled = postWriteEnabled,
                    canProjectInternalScreenShareMobile = canProjectInternalScreenShareMobile,
                    canProjectScreenShareOpenMeetings = canProjectScreenShareOpenMeetings,
                    canViewInternalScreenShareMobile = canViewInternalScreenShareMobile,
                    canViewScreenShareOpenMeetings = canViewScreenShareOpenMeetings,
                    canUseInternalAudioMobile = canUseInternalAudioMobile,
                    canUseAudioOpenMeetings = canUseAudioOpenMeetings,
                    canUseInternalVideoMobile = canUseInternalVideoMobile,
                    canUseVideoOpenMeetings = canUseVideoOpenMeetings,
                    canUseDialIn = canUseDialIn,
                    canFetchMeetingLinks = canFetchMeetingLinks)
        } else {
            // The signature is fifteen boxed Booleans in field order, then the int mask, then the
            // DefaultConstructorMarker. A mismatch in count or order makes getDeclaredConstructor
            // fail at the first partial parse.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Entitlements.Account.Entitlement> =
                    this.constructorRef ?:
                    Entitlements.Account.Entitlement::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Flags whose bits are still set are passed as null and replaced by their defaults.
            // mask0 tells the constructor which ones those are, and the final null fills the
            // marker slot.
            return localConstructor.newInstance(
                    canSuppressMessage,
                    sendFilesEnabled,
                    canShareFilesExternally,
                    postReadEnabled,
                    postWriteEnabled,
                    canProjectInternalScreenShareMobile,
                    canProjectScreenShareOpenMeetings,
                    canViewInternalScreenShareMobile,
                    canViewScreenShareOpenMeetings,
                    canUseInternalAudioMobile,
                    canUseAudioOpenMeetings,
                    canUseInternalVideoMobile,
                    canUseVideoOpenMeetings,
                    canUseDialIn,
                    canFetchMeetingLinks,
                    mask0,
                    null
                            )
        }
    }

    /**
     * A null record is rejected outright. Each flag is written under its key in options order, and
     * null flags are kept or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Entitlements.Account.Entitlement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canSuppressMessage")
        nullableBooleanAdapter.toJson(writer, value_.canSuppressMessage)
        writer.name("sendFilesEnabled")
        nullableBooleanAdapter.toJson(writer, value_.sendFilesEnabled)
        writer.name("canShareFilesExternally")
        nullableBooleanAdapter.toJson(writer, value_.canShareFilesExternally)
        writer.name("postReadEnabled")
        nullableBooleanAdapter.toJson(writer, value_.postReadEnabled)
        writer.name("postWriteEnabled")
        nullableBooleanAdapter.toJson(writer, value_.postWriteEnabled)
        writer.name("canProjectInternalScreenShareMobile")
        nullableBooleanAdapter.toJson(writer, value_.canProjectInternalScreenShareMobile)
        writer.name("canProjectScreenShareOpenMeetings")
        nullableBooleanAdapter.toJson(writer, value_.canProjectScreenShareOpenMeetings)
        writer.name("canViewInternalScreenShareMobile")
        nullableBooleanAdapter.toJson(writer, value_.canViewInternalScreenShareMobile)
        writer.name("canViewScreenShareOpenMeetings")
        nullableBooleanAdapter.toJson(writer, value_.canViewScreenShareOpenMeetings)
        writer.name("canUseInternalAudioMobile")
        nullableBooleanAdapter.toJson(writer, value_.canUseInternalAudioMobile)
        writer.name("canUseAudioOpenMeetings")
        nullableBooleanAdapter.toJson(writer, value_.canUseAudioOpenMeetings)
        writer.name("canUseInternalVideoMobile")
        nullableBooleanAdapter.toJson(writer, value_.canUseInternalVideoMobile)
        writer.name("canUseVideoOpenMeetings")
        nullableBooleanAdapter.toJson(writer, value_.canUseVideoOpenMeetings)
        writer.name("canUseDialIn")
        nullableBooleanAdapter.toJson(writer, value_.canUseDialIn)
        writer.name("canFetchMeetingLinks")
        nullableBooleanAdapter.toJson(writer, value_.canFetchMeetingLinks)
        writer.endObject()
    }

    /**
     * 54 is 21 for "GeneratedJsonAdapter(", plus 32 for "Entitlements.Account.Entitlement", plus 1
     * for ")", so the builder never grows.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("Entitlements.Account.Entitlement").append(')')
    }
}
