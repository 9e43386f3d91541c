/*
 * Holds the ticker string carried in the data of a MessageEntityTag.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageEntityTagData(
    @Json(name = "bbgCompTicker") val ticker: String
)
