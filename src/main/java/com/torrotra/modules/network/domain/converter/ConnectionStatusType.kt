/*
 * Private constants for five connection status strings covering accepted, deleted, incoming and
 * outgoing pending, and rejected states, visible only in this file.
 */
package com.torrotra.modules.network.domain.converter

private object ConnectionStatusType {
  const val ACCEPTED = "accepted"
  const val DELETED = "deleted"
  const val PENDING_INCOMING = "pending_incoming"
  const val PENDING_OUTGOING = "pending_outgoing"
  const val REJECTED = "rejected"
}
