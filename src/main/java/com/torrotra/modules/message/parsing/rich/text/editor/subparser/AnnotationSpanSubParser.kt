/*
 * Maps Annotation spans with the key MENTION, HASHTAG or CASHTAG to the matching parsed entity.
 * Each annotation value is turned back by the deannotate method of the matching span class.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import android.text.Annotation
import androidx.annotation.VisibleForTesting
import com.torrotra.modules.message.parsing.core.entity.CashtagEntity
import com.torrotra.modules.message.parsing.core.entity.HashtagEntity
import com.torrotra.modules.message.parsing.core.entity.MentionEntity
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.ui.rich.text.editor.span.CashtagSpan
import com.torrotra.modules.ui.rich.text.editor.span.HashtagSpan
import com.torrotra.modules.ui.rich.text.editor.span.MentionSpan

/**
 * The filter admits only these three keys, so other Annotation spans in the body are not picked up
 * here.
 */
class AnnotationSpanSubParser(body: CharSequence)
    : SingleCharacterSubParser<Annotation>(body,
        Annotation::class.java,
        filter = { it.key == "CASHTAG" || it.key == "HASHTAG" || it.key == "MENTION" }) {

    @VisibleForTesting
    override fun toParsedEntity(span: Annotation): ParsedEntity {
        // The error branch is reached only when this method is called directly with a key that the
        // filter would reject.
        return when (span.key) {
            "MENTION" -> MentionEntity(MentionSpan.deannotate(span.value))
            "HASHTAG" -> HashtagEntity(HashtagSpan.deannotate(span.value))
            "CASHTAG" -> CashtagEntity(CashtagSpan.deannotate(span.value))
            else -> error("The annotation span key: ${span.key} has passed the filter but is not" +
                    " implemented as a parsed entity.")
        }
    }
}
