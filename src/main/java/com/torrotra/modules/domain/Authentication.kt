/*
 * Result of an authentication lookup. Status and type each come wrapped in Tried with an Error,
 * type may be absent, and the URLs and SSO flag are nullable.
 */
package com.torrotra.modules.domain

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

data class Authentication(
    val status: Tried<Status, Error>,
    val redirectUrl: String?,
    val keyManagerUrl: String?,
    val type: Tried<Type, Error>?,
    val hasSsoDisabledForMobile: Boolean?
) {
    enum class Status {
        AUTHORIZED,
        UNAUTHORIZED
    }

    enum class Type {
        SSO,
        USERNAME_PASSWORD
    }
}
