/*
 * Adds no behaviour to AppCompatTextView; @JvmOverloads generates the one-, two- and
 * three-argument constructors that layout inflation uses.
 */
package com.torrotra.modules.ui.rich.text.editor.item.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class HashtagItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
