/*
 * Base for cashtag suggestions: the constraint is fixed to Cashtag, matching text that starts with
 * "$", and the final getContentToInsert builds the renderer's styled cashtag followed by the
 * SUFFIX space.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.appcompat.widget.AppCompatTextView
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.message.rendering.rich.text.editor.RichTextEditorParsedEntityRenderer

/**
 * Base class for cashtag autocompletable items.
 */
abstract class BaseCashtagAutocompletable<V : AppCompatTextView>(
    open val cashtag: Cashtag
) : BaseAutocompletable<V>() {

    final override val constraint = AutocompletableConstraint.Cashtag

    final override fun getContentToInsert(context: Context): CharSequence =
        SpannableStringBuilder().apply {
            // renderCashtag yields something invoked with a Context, applied here to get the
            // styled text.
            append(RichTextEditorParsedEntityRenderer.renderCashtag(cashtag.value).invoke(context))
            append(SUFFIX)
        }
}
