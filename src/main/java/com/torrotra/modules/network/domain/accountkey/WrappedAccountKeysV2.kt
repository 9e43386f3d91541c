package com.torrotra.modules.network.domain.accountkey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertextV4

@JsonClass(generateAdapter = true)
data class WrappedAccountKeysV2(
    @Json(name = "waks")
    val wrappedAccountKeys: List<PackagedCiphertextV4> = listOf()
)
