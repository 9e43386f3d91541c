/*
 * Three String extensions that encode an id as Base64, as UTF-8 URL form encoding, or through
 * IdUtils.
 */
package com.torrotra.modules.network.converter

import com.torrotra.modules.common.IdUtils

import java.net.URLEncoder
import java.util.Base64

import kotlin.text.Charsets

/**
 * toByteArray uses UTF-8 by default.
 */
public fun String.toBase64EncodedRemoteId(): String =
        Base64.getEncoder().encodeToString(this.toByteArray())

/**
 * Spaces become '+', not %20.
 */
public fun String.toUrlEncodedRemoteId(): String =
        URLEncoder.encode(this, Charsets.UTF_8.displayName())

public fun String.toSafePathString(): String =
        IdUtils.encodeRemoteId(this)
