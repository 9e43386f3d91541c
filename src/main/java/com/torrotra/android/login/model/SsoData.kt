/*
 * Parcelable SSO login result holding host, skey and antiCsrf, each nullable.
 */
package com.torrotra.android.login.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SsoData(
    val host: String? = null,
    val skey: String? = null,
    val antiCsrf: String? = null,
) : Parcelable
