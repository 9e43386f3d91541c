/*
 * Shows a list of AttachmentItem values in a RecyclerView, with ListAdapter diffing list updates
 * through AttachmentItemDiffUtil. Each item's type ordinal serves as its view type, which picks
 * either a file holder or a shared media holder. Binding then hands the item and the removal
 * callback to that holder.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class AttachmentItemAdapter(
    private val onAttachmentItemRemoved: (url: String) -> Unit
) : ListAdapter<AttachmentItem, AttachmentItemAdapter.AttachmentItemViewHolder>(AttachmentItemDiffUtil) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AttachmentItemViewHolder {
        return when (viewType) {
            AttachmentItemType.FILE.ordinal -> {
                AttachmentItemFileViewHolder(viewGroup)
            }
            AttachmentItemType.IMAGE.ordinal -> {
                AttachmentItemMediaViewHolder(viewGroup)
            }
            AttachmentItemType.VIDEO.ordinal -> {
                AttachmentItemMediaViewHolder(viewGroup)
            }
            else -> {
                // Any view type other than these three ordinals ends here, for example a further
                // AttachmentItemType constant that this when does not handle.
                throw IllegalArgumentException("Invalid view type $viewType.")
            }
        }
    }

    override fun onBindViewHolder(viewHolder: AttachmentItemViewHolder, position: Int) {
        val attachmentItem = getItem(position)
        viewHolder.setAttachmentItem(attachmentItem, onAttachmentItemRemoved)
    }

    /**
     * This returns the same ordinals that onCreateViewHolder matches, so the two stay in step as
     * long as every enum constant is handled there.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).type.ordinal

    /**
     * A shared base so the adapter can bind any holder through setAttachmentItem. The callback is
     * nullable here, although the adapter always passes its non-null one.
     */
    abstract class AttachmentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun setAttachmentItem(
            attachmentItem: AttachmentItem,
            onAttachmentItemRemoved: ((url: String) -> Unit)?
        )
    }
}
