@file:JvmName("HttpQueryParameterKt")

package com.torrotra.modules.http.client

public infix fun String.queryParameterWithValue(that: Boolean): HttpQueryParameter =
  queryParameterWithValue(that.toString())

/**
 * Numbers are converted with toString, e.g. 10L gives "10" and 1.5 gives "1.5". Booleans give
 * "true" or "false".
 */
public infix fun String.queryParameterWithValue(that: Number): HttpQueryParameter =
  queryParameterWithValue(that.toString())

public infix fun String.queryParameterWithValue(that: String): HttpQueryParameter =
  DefaultHttpQueryParameter(name = this, value = that)
