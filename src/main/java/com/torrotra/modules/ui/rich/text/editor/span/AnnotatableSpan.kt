/*
 * Lets custom spans be parcelled as plain Annotation spans and later turned back into those custom
 * spans. An implementer supplies a key and a value. The default methods report Annotation's span
 * type id and write an Annotation carrying that key and value, so the parcel reads back as an
 * Annotation, not the implementing class. DeannotaterTextWatcher then looks up each Annotation's
 * key in a map of Deannotaters and swaps the annotation for the rebuilt span over the same range.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.Editable
import android.text.ParcelableSpan
import android.text.TextWatcher

interface AnnotatableSpan : ParcelableSpan {

    /**
     * Routes to getSpanTypeId, so the internal and public ids both equal Annotation's id.
     */
    override fun getSpanTypeIdInternal(): Int {
        return spanTypeId
    }

    override fun getSpanTypeId(): Int {
        return ANNOTATION_SPAN_TYPE_ID
    }

    override fun writeToParcelInternal(dest: Parcel, flags: Int) {
        return writeToParcel(dest, flags)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Builds a fresh Annotation on each call and lets it write itself, so the parcel data has
        // Annotation's layout.
        Annotation(annotationKey(), annotationValue())
            .writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun annotationKey(): String

    fun annotationValue(): String

    /**
     * Rebuilds a span from the value that annotationValue produced; the annotation key decides
     * which Deannotater runs.
     */
    interface Deannotater {
        fun deannotate(context: Context, annotationValue: String): AnnotatableSpan
    }

    companion object {
        /**
         * These keys must match between each span's annotationKey and the DEANNOTATORS map, or the
         * annotation is never rebuilt.
         */
        const val MENTION_ANNOTATION_KEY = "MENTION"
        const val HASHTAG_ANNOTATION_KEY = "HASHTAG"
        const val CASHTAG_ANNOTATION_KEY = "CASHTAG"

        /**
         * Taken from an Annotation instance on first use.
         */
        private val ANNOTATION_SPAN_TYPE_ID by lazy {
            Annotation("", "").spanTypeId
        }
    }

    /**
     * The map can be swapped out; annotations whose key is missing from it are left as they are.
     */
    class DeannotaterTextWatcher(
        private val context: Context,
        private val deannotators: Map<String, Deannotater> = DEANNOTATORS
    ) : TextWatcher {

        companion object {
            private val DEANNOTATORS by lazy {
                mapOf(
                    CASHTAG_ANNOTATION_KEY to CashtagSpan.Deannotater,
                    HASHTAG_ANNOTATION_KEY to HashtagSpan.Deannotater,
                    MENTION_ANNOTATION_KEY to MentionSpan.Deannotater
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Do nothing
        }

        // Replaces plain annotations with the spans their keys map to, keeping range and flags
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                it.getSpans(0, it.length, Annotation::class.java)
                    ?.forEach { annotation ->
                        deannotators[annotation.key]?.let { deannotator ->
                            val start = editable.getSpanStart(annotation)
                            val end = editable.getSpanEnd(annotation)
                            val flags = editable.getSpanFlags(annotation)
                            editable.removeSpan(annotation)
                            editable.setSpan(
                                deannotator.deannotate(context, annotation.value),
                                start,
                                end,
                                flags
                            )
                        }
                    }
            }
        }
    }
}
