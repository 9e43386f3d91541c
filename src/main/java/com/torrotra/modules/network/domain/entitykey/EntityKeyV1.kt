package com.torrotra.modules.network.domain.entitykey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityKeyV1(
    @Json(name = "entityKey")
    val value: String
)
