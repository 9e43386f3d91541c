/*
 * Fixes CreateTagItemView to Hashtag tags, passing '#' as the prefix character for the formatted
 * label.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import com.torrotra.modules.domain.Hashtag

class CreateHashtagItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CreateTagItemView<Hashtag>('#', context, attrs, defStyleAttr)
