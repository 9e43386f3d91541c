package com.torrotra.modules.http.client

public data class DefaultHttpQueryParameter(
  override val name: String,
  override val value: String,
) : HttpQueryParameter
