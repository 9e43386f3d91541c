/*
 * Derives conversation-kind flags from the type and memberCount of a fully inflated conversation.
 */
@file:JvmName("ConversationInflatedFullyInterfaceExtensionKt")

package com.torrotra.modules.domain

val ConversationInflatedFullyInterface.isIm: Boolean
    get() = type == Conversation.Type.IM


val ConversationInflatedFullyInterface.isRoom: Boolean
    get() = type == Conversation.Type.ROOM

/**
 * Null when memberCount is unknown; an IM with memberCount 2 gives true, and a ROOM with 2 gives
 * false.
 */
val ConversationInflatedFullyInterface.isImWithTwoMembers: Boolean?
    get() {
        // Copied to a local so the null check smart-casts, which an interface property does not
        // allow.
        val memberCount = memberCount
        return if (memberCount != null) isIm && memberCount == 2 else null
    }
