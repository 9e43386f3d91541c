/*
 * Models the JSON body of a conversation suggestion lookup in three nested levels: a top object
 * holding a list of query results, each holding a list of room results, and each room optionally
 * naming its creator. Nearly every list and field is nullable, so absent keys give null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationSuggestion(
    @Json(name = "queryResults") val queryResults: List<QueryResult>?
) {
    @JsonClass(generateAdapter = true)
    data class QueryResult(
        @Json(name = "results") val results: List<Result>?
    ) {
        @JsonClass(generateAdapter = true)
        data class Result(
            @Json(name = "id") override val id: String,
            @Json(name = "name") override val name: String?,
            @Json(name = "creationDate") override val creationTimestamp: Long,
            @Json(name = "creator") val creatorWrapper: Creator?,
            @Json(name = "active") override val isActive: Boolean?,
            @Json(name = "discoverable") val isDiscoverable: Boolean?,
            @Json(name = "description") override val description: String?,
            @Json(name = "crossPod") override val isCrossPod: Boolean?,
            @Json(name = "publicRoom") override val isPublicRoom: Boolean?,
            @Json(name = "readonly") val isReadOnly: Boolean?,
            @Json(name = "memberAddUser") val isMemberCanAddOtherMember: Boolean?,
            @Json(name = "memberCount") override val memberCount: Int?,
            @Json(name = "copyDisabled") val isCopyDisabled: Boolean?
        ) : ConversationInterface.RoomPartial
        @JsonClass(generateAdapter = true)
        data class Creator(@Json(name = "userId") val id: String)
    }
}
