/*
 * A text view that holds one typed tag and shows a label formatted from a fixed prefix character
 * and that tag's value. Subclasses pick the tag type and the prefix.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torrotra.modules.domain.Tag
import com.torrotra.modules.ui.rich.text.editor.R

abstract class CreateTagItemView<T : Tag>(
    private val prefix: Char,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Overrides View.getTag to return this typed field instead of the view's generic tag object.
     */
    override fun getTag(): T? = tag

    private var tag: T? = null

    fun setTag(tag: T) {
        this.tag = tag
        // The label is set only here, so it always reflects the last tag passed.
        super.setText(resources.getString(R.string.rte_create_tag, prefix, tag.value))
    }
}
