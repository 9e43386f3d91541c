/*
 * Enumerates five HTTP request methods, listed in alphabetical order.
 */
package com.torrotra.modules.http.client

public enum class HttpMethod {
  DELETE,
  GET,
  PATCH,
  POST,
  PUT,
}
