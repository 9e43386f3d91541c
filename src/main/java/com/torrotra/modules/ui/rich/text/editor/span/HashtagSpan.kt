/*
 * A SocialSpan for hashtags, shown with the hashtag background colour. It is annotated under the
 * HASHTAG key with the bare tag as value.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.content.Context
import com.torrotra.modules.ui.rich.text.editor.R

class HashtagSpan(
    context: Context,
    val hashtag: String
) : SocialSpan(context, "#$hashtag", context.getColor(R.color.rte_span_hashtag_background)),
    AnnotatableSpan {

    override fun annotationKey(): String {
        return AnnotatableSpan.HASHTAG_ANNOTATION_KEY
    }

    override fun annotationValue(): String {
        return hashtag
    }

    companion object {
        fun deannotate(annotationValue: String): String {
            return annotationValue
        }
    }

    object Deannotater : AnnotatableSpan.Deannotater {
        override fun deannotate(context: Context, annotationValue: String): HashtagSpan {
            // Builds the span straight from the stored value, so "android" round-trips to a span
            // displaying "#android".
            return HashtagSpan(context, annotationValue)
        }
    }
}
