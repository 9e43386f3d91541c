/*
 * Shows a user mention as a rounded chip reading "@" plus the display name, and turns the user
 * into and back out of a plain annotation string. annotationValue packs the id, remoteId and name
 * parts into escaped '@'-separated fields. The companion's deannotate splits that string back into
 * a DeannotatedUserMinimal. The Deannotater object uses that result and a Context to rebuild a
 * full MentionSpan.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.torrotra.modules.domain.Name
import com.torrotra.modules.domain.UserMinimal
import com.torrotra.modules.ui.alias.toDisplayName
import com.torrotra.modules.ui.rich.text.editor.R

class MentionSpan(context: Context, val userMinimal: UserMinimal) :
        SocialSpan(
                context = context,
                text = "@${userMinimal.toDisplayName()}",
                backgroundColor = context.getColor(R.color.rte_span_mention_background)),
        AnnotatableSpan {

    /**
     * Key stored next to annotationValue so that a reader of annotations can pick out mention
     * entries.
     */
    override fun annotationKey(): String = "MENTION"

    /**
     * Always emits five '@'-separated fields; a null alias or secureAlias leaves an empty field so
     * positions hold. Example: id 7, remoteId "r1", name "Ann", no aliases gives "7@r1@Ann@@".
     * Within a field '%' is written as "%25" and '@' as "%40", so a field's own '@' splits nothing.
     */
    override fun annotationValue(): String = buildString {
        // The numeric id is written without escape because a Long's digits hold no '@' or '%'.
        append(userMinimal.id)
        append('@')
        append(userMinimal.remoteId.escape())
        append('@')
        append(userMinimal.name.actual.escape())
        append('@')
        userMinimal.name.alias?.let { append(it.escape()) }
        append('@')
        userMinimal.name.secureAlias?.let { append(it.escape()) }
    }

    companion object {
        @VisibleForTesting
        data class DeannotatedUserMinimal(
            override val id: Long,
            override val remoteId: String,
            override val name: Name
        ) : UserMinimal

        /**
         * @param annotationValue expected in format: [userId]@[userRemoteId]@[name]@[alias]@[secureAlias]
         */
        fun deannotate(annotationValue: String): UserMinimal =
                annotationValue.split('@').run {
                    // Fewer than five fields makes get throw, and a non-numeric first field makes
                    // toLong throw.
                    DeannotatedUserMinimal(
                            id = get(0).toLong(),
                            remoteId = get(1).unescape(),
                            name =
                            Name(
                                    actual = get(2).unescape(),
                                    alias = get(3).unescape().sanitize(),
                                    secureAlias = get(4).unescape().sanitize()
                            )
                    )
                }

        /**
         * Both an empty field and a null alias come back as null, so an empty alias does not
         * survive a round trip.
         */
        private fun String.sanitize(): String? = ifEmpty { null }

        private fun String.escape(): String = replace("%", "%25").replace("@", "%40")

        /**
         * Reverses escape in the opposite order: "%2540" first becomes nothing new, then "%40", so
         * a literal "%40" comes back intact.
         */
        private fun String.unescape(): String = replace("%40", "@").replace("%25", "%")
    }

    object Deannotater : AnnotatableSpan.Deannotater {
        /**
         * Rebuilds the span from stored text, so the chip shows the display name computed now.
         */
        override fun deannotate(context: Context, annotationValue: String) = MentionSpan(context, MentionSpan.deannotate(annotationValue))
    }
}
