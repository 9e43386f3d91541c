/*
 * Lists the five kinds of input a form field can take.
 */
package com.torrotra.modules.domain

enum class FederationFormFieldType {
  TEXT,
  AUTO_COMPLETE,
  EMAIL,
  PHONE,
  ENUM,
}
