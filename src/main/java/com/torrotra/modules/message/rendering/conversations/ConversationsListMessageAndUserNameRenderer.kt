/*
 * Builds a conversations-list preview line: an optional username and suffix in a medium typeface,
 * a space, then the message text, frozen into an immutable SpannedString.
 */
package com.torrotra.modules.message.rendering.conversations

import android.text.SpannableStringBuilder
import android.text.SpannedString

internal object ConversationsListMessageAndUserNameRenderer {

  fun CharSequence.render(suffix: CharSequence, username: CharSequence) : CharSequence =
    SpannedString.valueOf(
      SpannableStringBuilder().apply {
        //only append username if it is not empty
        if(username.isNotEmpty()) {
          // With username "Ann" and suffix ":" the result reads "Ann: " followed by the message;
          // an empty username drops the suffix too.
          append(with(ConversationsListUserNameRenderer) { username.renderUserName(suffix) })
          append(" ")
        }
        append(this@render)
      }
    )
}
