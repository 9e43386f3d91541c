/*
 * Lists the allowed field kinds. The @Json names are the strings read from "field-type", so
 * AUTO-COMPLETE maps to AUTO_COMPLETE.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json

enum class FederationFormFieldType{
    @Json(name = "TEXT")
    TEXT,
    @Json(name = "AUTO-COMPLETE")
    AUTO_COMPLETE,
    @Json(name = "EMAIL")
    EMAIL,
    @Json(name = "PHONE")
    PHONE,
    @Json(name = "ENUM")
    ENUM
}
