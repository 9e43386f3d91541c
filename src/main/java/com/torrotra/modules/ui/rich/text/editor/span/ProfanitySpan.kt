/*
 * Colors flagged text with the editor's profanity foreground color, read from resources through
 * the given Context.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.content.Context
import android.text.style.ForegroundColorSpan
import com.torrotra.modules.ui.rich.text.editor.R

class ProfanitySpan(context: Context) : ForegroundColorSpan(context.getColor(R.color.rte_span_profanity_foreground))
