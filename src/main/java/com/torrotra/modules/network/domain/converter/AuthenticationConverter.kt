/*
 * Maps the network Authentication response to the domain model, copying the URLs and the flag as
 * they are. The status and type strings become Tried results, so an unrecognized value surfaces as
 * a Failure with its own ErrorCode and does not stop the conversion.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.Authentication
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried

/**
 * type is null when no type is sent; an unknown type becomes a Failure, not an
 * exception.
 */
fun com.torrotra.modules.network.domain.Authentication.toDomainAuthentication() = com.torrotra.modules.domain.Authentication(
  status = status.toDomainAuthenticationStatus(),
  redirectUrl = redirectUrl,
  keyManagerUrl = keyManagerUrl,
  type = type?.toDomainAuthenticationType(),
  hasSsoDisabledForMobile = hasSsoDisabledForMobile
)

/**
 * Matching is exact and case-sensitive: "OK" means AUTHORIZED, while "ok", a null receiver or any
 * other string gives a Failure whose message quotes the value, for example 'null'.
 */
fun String?.toDomainAuthenticationStatus(): Tried<Authentication.Status, com.torrotra.modules.domain.core.Error> = when {
  this == "OK" ->
    Tried.Success(com.torrotra.modules.domain.Authentication.Status.AUTHORIZED)
  this == "UNAUTHORIZED" ->
    Tried.Success(com.torrotra.modules.domain.Authentication.Status.UNAUTHORIZED)
  else ->
    Tried.Failure(com.torrotra.modules.domain.core.Error("Unknown authentication status: '$this'", ErrorCode.UNKNOWN_AUTHENTICATION_STATUS))
}

private fun String.toDomainAuthenticationType(): Tried<Authentication.Type, com.torrotra.modules.domain.core.Error> = when {
  this == "password" ->
    Tried.Success(com.torrotra.modules.domain.Authentication.Type.USERNAME_PASSWORD)
  this == "sso" ->
    Tried.Success(com.torrotra.modules.domain.Authentication.Type.SSO)
  else ->
    Tried.Failure(com.torrotra.modules.domain.core.Error("Unknown authentication type: '$this'", ErrorCode.UNKNOWN_AUTHENTICATION_TYPE))
}
