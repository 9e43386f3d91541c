/*
 * Pairs an id with a name, as held in a field's values list.
 */
package com.torrotra.modules.domain

data class FederationFormFieldValue(
  val id: String,
  val name: String,
)
