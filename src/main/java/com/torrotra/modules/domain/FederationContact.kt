package com.torrotra.modules.domain

import java.io.Serializable

/**
 * A contact of an external network; Serializable so it can travel in an Intent extra.
 */
data class FederationContact(
  val firstName: String?,
  val lastName: String?,
  val companyName: String?,
  val emailAddress: String?,
  val phoneNumber: String?,
  val externalNetwork: String,
  val contactUserId: String,
) : Serializable
