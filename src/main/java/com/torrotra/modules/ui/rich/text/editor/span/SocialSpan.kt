/*
 * Base for social chips such as mentions. It takes the text color, padding and corner radius from
 * resources, which leaves only the label and the background color to subclasses. It also carries
 * the NoRevertReplaceSpan type.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.content.Context

import androidx.annotation.ColorInt

import com.torrotra.modules.multi.autocomplete.text.view.NoRevertReplaceSpan
import com.torrotra.modules.ui.rich.text.editor.R

abstract class SocialSpan(context: Context,
                          text: String,
                          @ColorInt backgroundColor: Int
) : RoundedBackgroundColorSpan(
        text = text,
        backgroundColor = backgroundColor,
        textColor = context.getColor(R.color.rte_span_text),
        padding = context.resources.getDimensionPixelSize(R.dimen.rte_span_background_padding),
        radius = context.resources.getDimensionPixelSize(R.dimen.rte_span_background_radius).toFloat()
), NoRevertReplaceSpan
