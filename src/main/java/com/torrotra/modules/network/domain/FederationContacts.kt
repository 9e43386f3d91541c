/*
 * Wraps the list that the JSON "contacts" array decodes into.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FederationContacts(
    @Json(name = "contacts") val contacts: List<FederationContact>
)
