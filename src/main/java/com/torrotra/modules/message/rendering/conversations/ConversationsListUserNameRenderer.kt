/*
 * Renders a username plus suffix in a medium typeface over the whole text, returned as an
 * immutable SpannedString.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.TypefaceSpan

internal object ConversationsListUserNameRenderer {
  /**
   * One span instance is reused across all calls.
   */
  private val typeFaceSpan = TypefaceSpan("sans-serif-medium")

  fun CharSequence.renderUserName(suffix: CharSequence) : CharSequence {
    // Concatenating onto "" turns both parts into plain strings, so any spans already on them are
    // lost before the typeface is applied.
    return SpannableString.valueOf( "" + this + suffix )
      .apply {
        setSpan(typeFaceSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }.let {
        SpannedString.valueOf(it)
      }
  }
}
