/*
 * A single HTTP header held as a name and value pair.
 */
package com.torrotra.modules.http.client

public interface HttpHeader {
  public val name: String
  public val value: String
}
