/*
 * Describes one form field by key, type and enabled and mandatory flags; path and values default
 * to null.
 */
package com.torrotra.modules.domain

data class FederationFormField(
  val key: String,
  val isEnabled: Boolean,
  val isMandatory: Boolean,
  val type: FederationFormFieldType,
  val path: String? = null,
  val values: List<FederationFormFieldValue>? = null,
)
