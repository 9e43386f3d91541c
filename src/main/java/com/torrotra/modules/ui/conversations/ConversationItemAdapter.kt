package com.torrotra.modules.ui.conversations

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import com.torrotra.modules.logging.Log
import java.time.Clock

/**
 * Binds paged conversation items; clicks go to onConversationItemClicked.
 */
internal class ConversationItemAdapter(
    private val clock: Clock,
    private val onConversationItemClicked: (ConversationItem) -> Unit
) : PagedListAdapter<ConversationItem, ConversationItemViewHolder>(ConversationItemDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationItemViewHolder {
        return ConversationItemViewHolder(clock, parent = parent)
    }

    override fun onBindViewHolder(holder: ConversationItemViewHolder, position: Int) {
        val item = getItemSafely(position)
        // A null item, such as a paging placeholder or a failed lookup, is left unbound and not clickable.
        if (item == null) {
            holder.itemView.setOnClickListener(null)
        } else {
            holder.setConversationItem(item)
            // Holders are recycled, so the listener is replaced on every bind and a click reports
            // the item bound last.
            holder.itemView.setOnClickListener {
                onConversationItemClicked.invoke(item)
            }
        }
    }

    internal fun getItemSafely(position: Int): ConversationItem? {
        return try {
            getItem(position)
        } catch (e: IndexOutOfBoundsException) {
            // An out-of-bounds position is logged and yields null instead of crashing.
            Log.e(e, "Cannot retrieve conversation item for position : $position")
            null
        }
    }
}
