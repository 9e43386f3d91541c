/*
 * Reads and writes the fifteen optional Boolean flags of PodEntitlements as one JSON object.
 * fromJson records which keys appeared as bits in mask0. If every key was seen, it calls the
 * primary constructor directly; otherwise it calls a reflected constructor that applies declared
 * defaults for the absent ones. That constructor is looked up once and cached in constructorRef,
 * the only state kept between calls. toJson writes all fifteen keys in the same order as the
 * options list.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER */
public class Entitlements_PodEntitlementsJsonAdapter(moshi: Moshi) :
        JsonAdapter<Entitlements.PodEntitlements>() {
    /**
     * Each name's position is both the index selectName returns and the bit fromJson clears, so
     * entry n maps to bit value 2^n. Reordering or inserting names must be matched in the when
     * branches, the bit masks and the constructor argument order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "enableMobilePolicies",
            "canMobileAccessAddressBook",
            "warnedWhenCommunicatingExternally",
            "suppressSensitiveNotificationInfo",
            "viewConversationHistory", "offlineEmailNotificationsEnabled",
            "disableMobileAccessToPhotoGallery", "canMobileCopyPaste",
            "canMobileShareExternalFile", "canMobileShareInternalFile",
            "canMobileOpenURL", "enforceMobileOpenMediaAndPdf", "enableMobileScreenshot",
            "enableMobilePIN", "enforceMobilePIN")

    /**
     * One adapter serves all fifteen fields because each is typed Boolean?. That is why the boxed
     * Boolean class is requested rather than the primitive one.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableMobilePolicies")

    @Volatile
    private var constructorRef: Constructor<Entitlements.PodEntitlements>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Entitlements.PodEntitlements" + ')'
    }

    /**
     * Consumes exactly one JSON object. Every recognized branch must both read the value and clear
     * its own bit, or the final mask check misreports which keys were present.
     */
    override fun fromJson(reader: JsonReader): Entitlements.PodEntitlements {
        reader.beginObject()
        // All 32 bits start set. Each recognized key clears its own bit among the low 15, so bits
        // still set after the loop mark keys absent from the JSON.
        var mask0 = -1
        var enableMobilePolicies: Boolean? = null
        var canMobileAccessAddressBook: Boolean? = null
        var warnedWhenCommunicatingExternally: Boolean? = null
        var suppressSensitiveNotificationInfo: Boolean? = null
        var viewConversationHistory: Boolean? = null
        var offlineEmailNotificationsEnabled: Boolean? = null
        var disableMobileAccessToPhotoGallery: Boolean? = null
        var canMobileCopyPaste: Boolean? = null
        var canMobileShareExternalFile: Boolean? = null
        var canMobileShareInternalFile: Boolean? = null
        var canMobileOpenURL: Boolean? = null
        var enforceMobileOpenMediaAndPdf: Boolean? = null
        var enableMobileScreenshot: Boolean? = null
        var enableMobilePIN: Boolean? = null
        var enforceMobilePIN: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with JSON null still clears bit 0. The field is then passed as
                    // an explicit null rather than receiving its declared default.
                    enableMobilePolicies = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    canMobileAccessAddressBook = nullableBooleanAdapter.fromJson(reader)
                    // Bit 1 has value 2, so after reading only the first two keys mask0 = -1 - 1 -
                    // 2 = -4.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    warnedWhenCommunicatingExternally = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    suppressSensitiveNotificationInfo = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    viewConversationHistory = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    offlineEmailNotificationsEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    disableMobileAccessToPhotoGallery = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    canMobileCopyPaste = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    canMobileShareExternalFile = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    canMobileShareInternalFile = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    canMobileOpenURL = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    enforceMobileOpenMediaAndPdf = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    enableMobileScreenshot = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    enableMobilePIN = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    enforceMobilePIN = nullableBooleanAdapter.fromJson(reader)
                    // Bit 14, value 16384, is the highest bit used. Bits 15 through 31 stay set in
                    // every outcome.
                    mask0 = mask0 and 16384.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with bits 0 through 14 cleared (0xFFFF8000). It is reached only when all
        // fifteen keys were seen, so no defaults are needed and the primary constructor is called
        // directly.
        if (mask0 == -32768) {
            return Entitlements.PodEntitlements(
                    enableMobilePolicies = enableMobilePolicies,
                    canMobileAccessAddressBook = canMobileAccessAddressBook,
                    warnedWhenCommunicatingExternally = warnedWhenCommunicatingExternally,
                    suppressSensitiveNotificationInfo = suppressSensitiveNotificationInfo,
                    viewConversationHistory = viewConversationHistory,
                    offlineEmailNotificationsEnabled = offlineEmailNotificationsEnabled,
                    disableMobileAccessToPhotoGallery = disableMobileAccessToPhotoGallery,
                    canMobileCopyPaste = canMobileCopyPaste,
                    canMobileShareExternalFile = canMobileShareExternalFile,
                    canMobileShareInternalFile = canMobileShareInternalFile,
                    canMobileOpenURL = canMobileOpenURL,
                    enforceMobileOpenMediaAndPdf = enforceMobileOpenMediaAndPdf,
                    enableMobileScreenshot = enableMobileScreenshot,
                    enableMobilePIN = enableMobilePIN,
                    enforceMobilePIN = enforceMobilePIN
            )
        } else {
            // When some key is missing, the constructor taking an Int mask and a marker applies
            // defaults for each parameter whose bit is still set. For example, if only
            // enableMobilePolicies (bit 0) and canMobileCopyPaste (bit 7) are present, mask0 = -1 - 1
            // - 128 = -130.
            val localConstructor: Constructor<Entitlements.PodEntitlements> = this.constructorRef
                    ?: Entitlements.PodEntitlements::class.java.getDeclaredConstructor(
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter order given to getDeclaredConstructor: the fifteen
            // flags, then mask0, then null for the marker parameter.
            return localConstructor.newInstance(enableMobilePolicies,
                    canMobileAccessAddressBook, warnedWhenCommunicatingExternally,
                    suppressSensitiveNotificationInfo, viewConversationHistory,
                    offlineEmailNotificationsEnabled, disableMobileAccessToPhotoGallery,
                    canMobileCopyPaste, canMobileShareExternalFile,
                    canMobileShareInternalFile, canMobileOpenURL,
                    enforceMobileOpenMediaAndPdf, enableMobileScreenshot,
                    enableMobilePIN, enforceMobilePIN, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Entitlements.PodEntitlements?) {
        // Null input throws instead of writing JSON null. Wrapping the adapter with nullSafe
        // handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written whether its value is null or not; the writer's serializeNulls
        // setting decides whether null entries appear. The key order mirrors options, but reading
        // does not depend on order because selectName matches by name.
        writer.beginObject()
        writer.name("enableMobilePolicies")
        nullableBooleanAdapter.toJson(writer, value_.enableMobilePolicies)
        writer.name("canMobileAccessAddressBook")
        nullableBooleanAdapter.toJson(writer, value_.canMobileAccessAddressBook)
        writer.name("warnedWhenCommunicatingExternally")
        nullableBooleanAdapter.toJson(writer, value_.warnedWhenCommunicatingExternally)
        writer.name("suppressSensitiveNotificationInfo")
        nullableBooleanAdapter.toJson(writer, value_.suppressSensitiveNotificationInfo)
        writer.name("viewConversationHistory")
        nullableBooleanAdapter.toJson(writer, value_.viewConversationHistory)
        writer.name("offlineEmailNotificationsEnabled")
        nullableBooleanAdapter.toJson(writer, value_.offlineEmailNotificationsEnabled)
        writer.name("disableMobileAccessToPhotoGallery")
        nullableBooleanAdapter.toJson(writer, value_.disableMobileAccessToPhotoGallery)
        writer.name("canMobileCopyPaste")
        nullableBooleanAdapter.toJson(writer, value_.canMobileCopyPaste)
        writer.name("canMobileShareExternalFile")
        nullableBooleanAdapter.toJson(writer, value_.canMobileShareExternalFile)
        writer.name("canMobileShareInternalFile")
        nullableBooleanAdapter.toJson(writer, value_.canMobileShareInternalFile)
        writer.name("canMobileOpenURL")
        nullableBooleanAdapter.toJson(writer, value_.canMobileOpenURL)
        writer.name("enforceMobileOpenMediaAndPdf")
        nullableBooleanAdapter.toJson(writer, value_.enforceMobileOpenMediaAndPdf)
        writer.name("enableMobileScreenshot")
        nullableBooleanAdapter.toJson(writer, value_.enableMobileScreenshot)
        writer.name("enableMobilePIN")
        nullableBooleanAdapter.toJson(writer, value_.enableMobilePIN)
        writer.name("enforceMobilePIN")
        nullableBooleanAdapter.toJson(writer, value_.enforceMobilePIN)
        writer.endObject()
    }
}
