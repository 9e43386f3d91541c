/*
 * Private string constants for the action names "query" and "useOpen", visible only in this file.
 */
package com.torrotra.modules.network.domain.converter

private object Action {
  const val QUERY = "query"
  const val USE_OPEN = "useOpen"
}
