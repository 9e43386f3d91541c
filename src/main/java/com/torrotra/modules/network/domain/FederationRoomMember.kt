/*
 * Holds one member of a federated room as Moshi reads and writes it, with eleven JSON keys that
 * match the property names; every property except avatar is non-null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds the adapter for this annotation by the name FederationRoomMemberJsonAdapter in this
 * package, so renaming or moving either class breaks that lookup.
 */
@JsonClass(generateAdapter = true)
data class FederationRoomMember(@Json(name = "streamId") val streamId: String,
                                @Json(name = "symphonyId") val symphonyId: String,
                                @Json(name = "federatedUserId") val federatedUserId: String,
                                @Json(name = "externalNetwork") val externalNetwork: String,
                                @Json(name = "firstName") val firstName: String,
                                @Json(name = "lastName") val lastName: String,
                                @Json(name = "companyName") val companyName: String,
                                @Json(name = "avatar") val avatar: String?,
                                @Json(name = "displayName") val displayName: String,
                                @Json(name = "emailAddress") val emailAddress: String,
                                @Json(name = "isOwner") val isOwner: Boolean)
