/*
 * Holds a conversation subtitle as body text with an optional icon, null by default.
 */
package com.torrotra.modules.ui.conversations

data class Subtitle(
        val icon: SubtitleIcon? = null,
        val body: DeferredString
)
