/*
 * String extensions that look up UiNameCache maps, returning null when absent.
 */
package com.torrotra.modules.ui.name.cache

fun String.toUserName() = UiNameCache.USER_CACHE[this]

fun String.toConversationName() = UiNameCache.CONVERSATION_CACHE[this]
