/*
 * Holds meeting settings that Moshi decodes through an adapter requested by @JsonClass. Every
 * top-level field is optional, and entitlementRules defaults to an empty list when its key is
 * absent.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingSetting(
    @Json(name = "entitlementRules")
    val entitlementRules: List<EntitlementRule>? = listOf(),
    @Json(name = "maxSessionSize")
    val maxSessionSize: Int? = null,
    @Json(name = "maxConferenceSize")
    val maxConferenceSize: Int? = null,
    @Json(name = "mobileTokenType")
    val mobileTokenType: String? = null,
    @Json(name = "tokenType")
    val tokenType: String? = null,
) {

    /**
     * action and type are non-null with no default, so a rule lacking either key fails to decode.
     * The other two fields default to null.
     */
    @JsonClass(generateAdapter = true)
    data class EntitlementRule(
        @Json(name = "action")
        val action: String,
        @Json(name = "roomCreatorTenantId")
        val roomCreatorTenantId: Long? = null,
        @Json(name = "roomSubType")
        val roomSubType: String? = null,
        @Json(name = "type")
        val type: String
    )
}
