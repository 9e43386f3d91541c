package com.torrotra.modules.http.client

public data class DefaultHttpHeader(
  override val name: String,
  override val value: String,
) : HttpHeader
