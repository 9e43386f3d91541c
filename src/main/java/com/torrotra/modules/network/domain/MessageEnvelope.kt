package com.torrotra.modules.network.domain

/**
 * Interface that captures the top level message object.
 */
interface MessageEnvelope {
  /**
   * Every member is nullable, so callers must handle absent values.
   */
  val message: Message?
  val messageState: String?
  val isRead: Boolean?
}
