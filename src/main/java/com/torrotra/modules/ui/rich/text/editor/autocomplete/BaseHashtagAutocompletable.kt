/*
 * Base for hashtag suggestions: the constraint is fixed to Hashtag, matching text that starts with
 * "#", and the final getContentToInsert builds the renderer's styled hashtag followed by the
 * SUFFIX space.
 */
package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.appcompat.widget.AppCompatTextView
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.message.rendering.rich.text.editor.RichTextEditorParsedEntityRenderer

/**
 * Base class for hashtag autocompletable items.
 */
abstract class BaseHashtagAutocompletable<V : AppCompatTextView>(
    open val hashtag: Hashtag
) : BaseAutocompletable<V>() {

    final override val constraint = AutocompletableConstraint.Hashtag

    final override fun getContentToInsert(context: Context): CharSequence =
        SpannableStringBuilder().apply {
            // renderHashtag yields something invoked with a Context, applied here to get the
            // styled text.
            append(RichTextEditorParsedEntityRenderer.renderHashtag(hashtag.value).invoke(context))
            append(SUFFIX)
        }
}
