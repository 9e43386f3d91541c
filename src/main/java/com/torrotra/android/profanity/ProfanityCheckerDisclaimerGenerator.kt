/*
 * Builds a styled disclaimer Spanned from message text and the profanity ranges found in it.
 */
package com.torrotra.android.profanity

import android.content.Context
import android.text.Spanned

interface ProfanityCheckerDisclaimerGenerator {
  fun getDisclaimer(
      context: Context,
      text: CharSequence,
      profanityMatches: Collection<ProfanityMatch>,
  ): Spanned
}
