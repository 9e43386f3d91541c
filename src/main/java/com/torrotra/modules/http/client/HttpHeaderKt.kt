@file:JvmName("HttpHeaderKt")

package com.torrotra.modules.http.client

import java.util.Locale

/**
 * Transform this [String] into an [HttpHeader] with the specified [that] value.
 *
 * This [String] is assumed to be the header name, and that of the returned [HttpHeader].
 *
 * This [String] name will be normalized via [Locale.ROOT].
 */
public infix fun String.headerWithValue(that: String): HttpHeader =
  DefaultHttpHeader(name = lowercase(Locale.ROOT), value = that)

/**
 * Find the value for the header named [name].
 *
 * [HttpHeader] name's are considered equivalent when ignoring case.
 */
public fun Iterable<HttpHeader>.findValue(name: String): String? =
  find { it.name.equals(name, true) }?.value
