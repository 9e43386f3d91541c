/*
 * Holds the HTTP 401 status that FederationError.status is compared against when choosing a log
 * message.
 */
package com.torrotra.modules.usecase

internal const val HTTP_UNAUTHORIZED = 401
