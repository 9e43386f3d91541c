/*
 * Private constants for the authentication type strings "sso" and "password", visible only in this
 * file.
 */
package com.torrotra.modules.network.domain.converter

private object AuthenticationType {
  const val SSO = "sso"
  const val USERNAME_PASSWORD = "password"
}
