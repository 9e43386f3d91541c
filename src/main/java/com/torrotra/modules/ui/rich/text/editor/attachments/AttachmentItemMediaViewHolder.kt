/*
 * Binds one attachment into a list row: the public constructor inflates the layout without
 * attaching it to the parent, and setAttachmentItem refills the row on each bind.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAttachmentItemMediaBinding

internal class AttachmentItemMediaViewHolder private constructor(
    private val viewAttachmentItemMediaBinding: ViewAttachmentItemMediaBinding
) : AttachmentItemAdapter.AttachmentItemViewHolder(
    viewAttachmentItemMediaBinding.root
) {

    constructor(parent: ViewGroup) : this(
        ViewAttachmentItemMediaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun setAttachmentItem(
        attachmentItem: AttachmentItem,
        onAttachmentItemRemoved: ((url: String) -> Unit)?
    ) {
        // Re-registered on each bind so a reused row removes its current item's URL; a null
        // callback makes clicks do nothing.
        viewAttachmentItemMediaBinding.rteAttachmentItemRemoveButton.setOnClickListener {
            onAttachmentItemRemoved?.invoke(attachmentItem.url)
        }

        viewAttachmentItemMediaBinding.rteAttachmentItemImageView.setConfiguration(
            Configuration(path = attachmentItem.url)
        )

        // Both branches assign visibility, so a reused row that showed the video view hides it for
        // other types.
        viewAttachmentItemMediaBinding.rteAttachmentItemVideoView.visibility =
            if (attachmentItem.type == AttachmentItemType.VIDEO) View.VISIBLE else View.GONE
    }

}
