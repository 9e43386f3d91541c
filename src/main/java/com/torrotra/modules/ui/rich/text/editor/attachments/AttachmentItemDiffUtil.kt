package com.torrotra.modules.ui.rich.text.editor.attachments

import androidx.recyclerview.widget.DiffUtil

/**
 * Attachments of a draft are told apart by their url, the key they are removed by.
 */
internal object AttachmentItemDiffUtil : DiffUtil.ItemCallback<AttachmentItem>() {
    override fun areItemsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean =
        oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: AttachmentItem, newItem: AttachmentItem): Boolean =
        oldItem == newItem
}
