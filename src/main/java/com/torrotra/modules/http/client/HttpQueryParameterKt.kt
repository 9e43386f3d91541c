/*
 * Builds query parameters; the Boolean and Number overloads convert with toString and delegate to
 * the String overload.
 */
@file:JvmName("HttpQueryParameterKt")

package com.torrotra.modules.http.client

public fun queryParameterWithValue(name: String, value: Boolean): HttpQueryParameter =
  queryParameterWithValue(name, value.toString())

/**
 * An Int 3 yields the value "3", and a Double 0.5 yields "0.5".
 */
public fun queryParameterWithValue(name: String, value: Number): HttpQueryParameter =
  queryParameterWithValue(name, value.toString())

public fun queryParameterWithValue(name: String, value: String): HttpQueryParameter =
  DefaultHttpQueryParameter(name = name, value = value)
