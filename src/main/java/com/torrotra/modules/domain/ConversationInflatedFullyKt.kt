/*
 * Holds the view name used by ConversationInflatedFully's view annotation.
 */
@file:JvmName("ConversationInflatedFullyKt")

package com.torrotra.modules.domain

const val CONVERSATION_INFLATED_FULLY_VIEW_NAME = "conversation_inflated_fully"
