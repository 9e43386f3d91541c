/*
 * Models a JSON object whose only key, "data", wraps an optional object holding keyManagerUrl, a
 * flag read from "cep", and podId, each of which may be null.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * POJO class for POD information requests.
 */
@JsonClass(generateAdapter = true)
data class PodInformation(
    @Json(name = "data")
    val data: Data?
) {
  @JsonClass(generateAdapter = true)
  data class Data(
      @Json(name = "keyManagerUrl")
      val keyManagerUrl: String?,
      @Json(name = "cep")
      val isCepPod: Boolean?,
      @Json(name = "podId")
      val podId: Int?
  )
}
