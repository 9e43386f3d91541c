@file:JvmName("HttpHeaderKt")

package com.torrotra.modules.http.client

import java.util.Locale

/**
 * Create an [HttpHeader] named [name] with the specified [value].
 *
 * The [name] will be normalized via [Locale.ROOT].
 */
public fun headerWithValue(name: String, value: String): HttpHeader =
  DefaultHttpHeader(name = name.lowercase(Locale.ROOT), value = value)

/**
 * Find the value for the header named [name].
 *
 * [HttpHeader] name's are considered equivalent when ignoring case.
 */
public fun Iterable<HttpHeader>.findValue(name: String): String? =
  find { it.name.equals(name, true) }?.value
