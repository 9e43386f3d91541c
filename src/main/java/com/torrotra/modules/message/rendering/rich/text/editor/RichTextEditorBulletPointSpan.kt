/*
 * Bullet point span for the rich text editor, taking its leading margin, trailing margin and
 * bullet radius in pixels from the context's dimension resources.
 */
package com.torrotra.modules.message.rendering.rich.text.editor

import android.content.Context
import com.torrotra.modules.ui.core.span.BulletPointSpan

internal class RichTextEditorBulletPointSpan(context: Context) :
        BulletPointSpan(
                context.resources.getDimensionPixelSize(R.dimen.rte_span_bullet_leading_margin),
                context.resources.getDimensionPixelSize(R.dimen.rte_span_bullet_trailing_margin),
                context.resources.getDimensionPixelSize(R.dimen.rte_span_bullet_radius))
