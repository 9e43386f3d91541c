package com.torrotra.android.main

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.torrotra.android.databinding.ViewConversationTopContainerBinding
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.layout.inflater.LayoutInflater

/**
 * The top of the home screen below the toolbar: the conversation filter, the network banner and
 * the tabs.
 */
class ConversationTopContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewConversationTopContainerBinding

    init {
        orientation = VERTICAL
        binding = ViewConversationTopContainerBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setOnConversationFilterTypeCheckedChangeListener(listener: (ConversationFilter.Type) -> Unit) {
        binding.conversationFilter.setOnConversationFilterCheckedChangeListener(listener)
    }

    /**
     * Shows or hides the filter and checks the chip of the given type.
     */
    fun setConversationFilter(isOpen: Boolean, conversationFilterType: ConversationFilter.Type) {
        binding.conversationFilter.visibility = if (isOpen) VISIBLE else GONE
        binding.conversationFilter.setConversationFilterType(conversationFilterType)
    }
}
