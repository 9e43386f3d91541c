/*
 * Holds the view name used by ConversationInflatedPartially's view annotation.
 */
@file:JvmName("ConversationInflatedPartiallyKt")

package com.torrotra.modules.domain

const val CONVERSATION_INFLATED_PARTIALLY_VIEW_NAME = "conversation_inflated_partially"
