package com.torrotra.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.databinding.ViewPinnedMessageBinding
import com.torrotra.modules.layout.inflater.LayoutInflater

/**
 * The bar above a conversation that shows its pinned message. A tap on it goes to that message;
 * the unpin button shows only when the user may unpin.
 */
class PinnedMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ViewPinnedMessageBinding.inflate(LayoutInflater.from(context), this)

    private var pinnedMessageId: String? = null

    /** Shows the text of the pinned message, as the app keeps it. */
    fun setPinnedMessage(messageId: String?) {
        pinnedMessageId = messageId
        binding.pinnedMessageText.text = messageId?.let { DataServer.instance().getMessage(it)?.body }
    }

    fun setAllowUnpin(allowUnpin: Boolean) {
        binding.pinnedMessageUnpinButton.visibility = if (allowUnpin) View.VISIBLE else View.GONE
    }

    fun setGoToPinnedMessageClickListener(listener: (String) -> Unit) {
        setOnClickListener { pinnedMessageId?.let(listener) }
    }

    fun setUnpinClickListener(listener: (View) -> Unit) {
        binding.pinnedMessageUnpinButton.setOnClickListener(listener)
    }
}
