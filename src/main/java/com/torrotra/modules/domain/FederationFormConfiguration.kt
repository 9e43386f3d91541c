/*
 * Pairs a network string with the list of form fields configured for it.
 */
package com.torrotra.modules.domain

data class FederationFormConfiguration(
  val network: String,
  val fields: List<FederationFormField>,
)
