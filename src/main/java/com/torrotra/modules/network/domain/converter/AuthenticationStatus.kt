/*
 * Private constants for the status strings "OK" and "UNAUTHORIZED", visible only in this file.
 */
package com.torrotra.modules.network.domain.converter

private object AuthenticationStatus {
  const val AUTHORIZED = "OK"
  const val UNAUTHORIZED = "UNAUTHORIZED"
}
