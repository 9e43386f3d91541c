/*
 * Turns each ProfanityMatch into a Profanity with the same start and end, then parses the text
 * together with those ranges. The result is rendered with RichTextEditorParsedEntityRenderer and
 * the rendered value is called with the context to give the Spanned.
 */
package com.torrotra.android.profanity

import android.content.Context
import android.text.Spanned

import com.torrotra.modules.message.parsing.markdown.parse
import com.torrotra.modules.message.parsing.markdown.domain.Profanity
import com.torrotra.modules.message.rendering.rich.text.editor.RichTextEditorParsedEntityRenderer

object ProfanityCheckerDisclaimerGeneratorRteImpl : ProfanityCheckerDisclaimerGenerator {
  override fun getDisclaimer(
      context: Context,
      text: CharSequence,
      profanityMatches: Collection<ProfanityMatch>,
  ): Spanned {
    val profanitiesRteFormat = profanityMatches.map { Profanity(it.start, it.end) }

    return parse(text, profanitiesRteFormat)
        .render(RichTextEditorParsedEntityRenderer)
        .invoke(context)
  }
}
