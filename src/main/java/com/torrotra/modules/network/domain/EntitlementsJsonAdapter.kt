/*
 * Converts between JSON objects and Entitlements, handing each of the seven nested values to an
 * adapter obtained from the Moshi instance at construction. fromJson reads the object in one pass.
 * It stores each recognised field and clears that field's bit in a mask. It then calls the
 * ordinary constructor when all seven keys were seen, or else Kotlin's defaults constructor so
 * that absent keys take their declared defaults. toJson writes the seven keys back in a fixed
 * order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class EntitlementsJsonAdapter(moshi: Moshi) : JsonAdapter<Entitlements>() {
    /**
     * Name order is the contract here: selectName returns the index of the matched name, which
     * chooses the when branch in fromJson and the mask bit 1 shl index. For example, "account" is
     * index 5 and clears bit 32. Reordering these names without changing both places breaks the
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("podEntitlements",
            "podInfo", "podSettings", "profanities", "dlpHideDetails", "account",
            "federationEntitlements")

    private val nullablePodEntitlementsAdapter: JsonAdapter<Entitlements.PodEntitlements?> =
            moshi.adapter(Entitlements.PodEntitlements::class.java, emptySet(), "podEntitlements")

    private val nullablePodInfoAdapter: JsonAdapter<Entitlements.PodInfo?> =
            moshi.adapter(Entitlements.PodInfo::class.java, emptySet(), "podInfo")

    /**
     * A List adapter needs the parameterized type built by Types, because List::class.java alone
     * carries no element type.
     */
    private val nullableListOfPodSettingAdapter: JsonAdapter<List<Entitlements.PodSetting>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Entitlements.PodSetting::class.java),
    emptySet(), "podSettings")

    private val nullableProfanitiesAdapter: JsonAdapter<Entitlements.Profanities?> =
            moshi.adapter(Entitlements.Profanities::class.java, emptySet(), "profanities")

    private val nullableDlpHideDetailsAdapter: JsonAdapter<Entitlements.DlpHideDetails?> =
            moshi.adapter(Entitlements.DlpHideDetails::class.java, emptySet(), "dlpHideDetails")

    private val nullableAccountAdapter: JsonAdapter<Entitlements.Account?> =
            moshi.adapter(Entitlements.Account::class.java, emptySet(), "account")

    private val nullableFederationEntitlementsAdapter: JsonAdapter<Entitlements.FederationEntitlements?> =
            moshi.adapter(Entitlements.FederationEntitlements::class.java, emptySet(),
    "federationEntitlements")

    @Volatile
    private var constructorRef: Constructor<Entitlements>? = null

    override fun fromJson(reader: JsonReader): Entitlements {
        // Starts with every bit set. Bit i stays set while the key at options index i is unseen,
        // which tells an absent key apart from one sent as null.
        var mask0 = -1
        reader.beginObject()
        var podEntitlements: Entitlements.PodEntitlements? = null
        var podInfo: Entitlements.PodInfo? = null
        var podSettings: List<Entitlements.PodSetting>? = null
        var profanities: Entitlements.Profanities? = null
        var dlpHideDetails: Entitlements.DlpHideDetails? = null
        var account: Entitlements.Account? = null
        var federationEntitlements: Entitlements.FederationEntitlements? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1 and are skipped along with their values, so extra
                    // fields are ignored. A repeated known key simply overwrites the earlier
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    podEntitlements = nullablePodEntitlementsAdapter.fromJson(reader)
                    // The bit is cleared even when the value read was JSON null, so an explicit
                    // null replaces the declared default rather than falling back to it.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    podInfo = nullablePodInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    podSettings = nullableListOfPodSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    profanities = nullableProfanitiesAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    dlpHideDetails = nullableDlpHideDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    account = nullableAccountAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    federationEntitlements = nullableFederationEntitlementsAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, meaning every key appeared. Example: if only
        // podInfo and account arrive, mask0 is -1 and not 2 and not 32, which is -35. The else
        // branch then runs with bits 0, 2, 3, 4 and 6 still set.
        if (mask0 == -128) {
            // All parameters with defaults are set, invoke the constructor directly
            return Entitlements(
                    podEntitlements = podEntitlements,
                    podInfo = podInfo,
                    podSettings = podSettings,
                    profanities = profanities,
                    dlpHideDetails = dlpHideDetails,
                    account = account,
                    federationEntitlements = federationEntitlements)
        } else {
            // Kotlin's defaults constructor takes the seven values, then an int mask whose set
            // bits mean "use this parameter's default", then a DefaultConstructorMarker slot. This
            // signature must match the declared parameter order of Entitlements.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Entitlements> = this.constructorRef ?:
            Entitlements::class.java.getDeclaredConstructor(Entitlements.PodEntitlements::class.java, Entitlements.PodInfo::class.java, List::class.java, Entitlements.Profanities::class.java, Entitlements.DlpHideDetails::class.java, Entitlements.Account::class.java, Entitlements.FederationEntitlements::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Values whose bits are still set are passed as null and replaced by defaults. The
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                    podEntitlements,
                    podInfo,
                    podSettings,
                    profanities,
                    dlpHideDetails,
                    account,
                    federationEntitlements,
                    mask0,
                    null
                            ) as com.torrotra.modules.network.domain.Entitlements
        }
    }

    /**
     * Writes every key in options order, null values included, and the writer's serializeNulls
     * setting decides whether null fields appear. A null Entitlements is rejected, so callers that
     * may pass null need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: Entitlements?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("podEntitlements")
        nullablePodEntitlementsAdapter.toJson(writer, value_.podEntitlements)
        writer.name("podInfo")
        nullablePodInfoAdapter.toJson(writer, value_.podInfo)
        writer.name("podSettings")
        nullableListOfPodSettingAdapter.toJson(writer, value_.podSettings)
        writer.name("profanities")
        nullableProfanitiesAdapter.toJson(writer, value_.profanities)
        writer.name("dlpHideDetails")
        nullableDlpHideDetailsAdapter.toJson(writer, value_.dlpHideDetails)
        writer.name("account")
        nullableAccountAdapter.toJson(writer, value_.account)
        writer.name("federationEntitlements")
        nullableFederationEntitlementsAdapter.toJson(writer, value_.federationEntitlements)
        writer.endObject()
    }

    /**
     * 34 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 12 for
     * "Entitlements" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Entitlements").append(')')
    }
}
