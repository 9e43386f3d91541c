/*
 * A single URL query parameter held as a name and value pair.
 */
package com.torrotra.modules.http.client

public interface HttpQueryParameter {
  public val name: String
  public val value: String
}
