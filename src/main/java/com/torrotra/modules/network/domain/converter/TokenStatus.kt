/*
 * Names the server's token status strings; being private, visible only within this file.
 */
package com.torrotra.modules.network.domain.converter

private object TokenStatus {
    const val AUTHORIZED = "OK"
    const val UNAUTHORIZED = "UNAUTHORIZED"
}
