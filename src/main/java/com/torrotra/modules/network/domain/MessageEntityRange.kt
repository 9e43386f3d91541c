package com.torrotra.modules.network.domain

/**
 * The [start]/[end] indices in the message of an entity or a custom entity.
 */
abstract class MessageEntityRange(
    open val start: Int,
    open val end: Int
)
