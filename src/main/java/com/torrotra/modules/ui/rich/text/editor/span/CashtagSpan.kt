/*
 * A SocialSpan for cashtags, shown with the cashtag background colour. Its annotation form is the
 * CASHTAG key with the bare tag as value. Deannotater rebuilds the span through the companion's
 * pass-through deannotate.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.content.Context
import com.torrotra.modules.ui.rich.text.editor.R

class CashtagSpan(
    context: Context,
    val cashtag: String
) : SocialSpan(context, "$$cashtag", context.getColor(R.color.rte_span_cashtag_background)),
    AnnotatableSpan {

    override fun annotationKey(): String {
        return AnnotatableSpan.CASHTAG_ANNOTATION_KEY
    }

    override fun annotationValue(): String {
        return cashtag
    }

    companion object {
        fun deannotate(annotationValue: String): String {
            return annotationValue
        }
    }

    object Deannotater : AnnotatableSpan.Deannotater {
        override fun deannotate(context: Context, annotationValue: String): CashtagSpan {
            return CashtagSpan(context, CashtagSpan.deannotate(annotationValue))
        }
    }
}
