/*
 * Builds the disclaimer by copying the text into a SpannableStringBuilder and keeping only its
 * FormattingReplacerSpan spans from a Spanned source. Each profanity match whose offsets fit the
 * text is then marked with a ProfanitySpan.
 */
package com.torrotra.android.profanity

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

import com.torrotra.android.formatting.FormattingReplacerSpan
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan

object ProfanityCheckerDisclaimerGeneratorImpl : ProfanityCheckerDisclaimerGenerator {
  override fun getDisclaimer(
      context: Context,
      text: CharSequence,
      profanityMatches: Collection<ProfanityMatch>,
  ): Spanned {
    val spannableMessage = SpannableStringBuilder(text).apply {
      if (text is Spanned) {
        TextUtils.copySpansFrom(
            text,
            0,
            text.length,
            FormattingReplacerSpan::class.java,
            this,
            0,
        )
      }
    }

    // The range is closed because an end offset equal to the length is valid. A match with start 3
    // and end 12 in a 10-character text is skipped rather than making setSpan throw.
    val spannableRange = 0..spannableMessage.length

    for (profanityMatch in profanityMatches) {
      if (profanityMatch.start !in spannableRange || profanityMatch.end !in spannableRange) {
        continue
      }

      spannableMessage.setSpan(
          ProfanitySpan(context),
          profanityMatch.start,
          profanityMatch.end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
      )
    }

    return spannableMessage
  }
}
