package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data schema to represent the contextual message search response
 *
 * @param queryResults list of object represents the [message] data
 */
@JsonClass(generateAdapter = true)
data class MessageContextualSearchResult(
    @Json(name = "queryResults")
    val queryResults: List<QueryResult>?
) {

    /**
     * Data schema to load message data inside [queryResults] object
     */
    @JsonClass(generateAdapter = true)
    data class QueryResult(
        @Json(name = "socialMessages")
        val socialMessages: List<SocialMessages>?
    )

    /**
     * Data schema to map [message] data from response
     */
    @JsonClass(generateAdapter = true)
    data class SocialMessages(
        @Json(name = "message")
        val message: Message
    )
}
