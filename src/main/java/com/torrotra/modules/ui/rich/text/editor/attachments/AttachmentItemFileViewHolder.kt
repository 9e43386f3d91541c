/*
 * Binds a file attachment into a ViewAttachmentItemFileBinding row that shows its name, a readable
 * size, an extension badge and a remove button. The public constructor inflates the binding
 * without attaching it to the parent and passes it to the private one.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.ui.rich.text.editor.databinding.ViewAttachmentItemFileBinding

class AttachmentItemFileViewHolder private constructor(
    private val viewAttachmentItemFileBinding: ViewAttachmentItemFileBinding
) : AttachmentItemAdapter.AttachmentItemViewHolder(viewAttachmentItemFileBinding.root) {

    constructor(parent: ViewGroup) : this(
        ViewAttachmentItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun setAttachmentItem(
        attachmentItem: AttachmentItem,
        onAttachmentItemRemoved: ((url: String) -> Unit)?
    ) {
        // The listener is replaced on each bind, so a recycled row removes the url of the item it
        // currently shows.
        viewAttachmentItemFileBinding.rteAttachmentItemRemoveButton.setOnClickListener {
            onAttachmentItemRemoved?.invoke(attachmentItem.url)
        }

        viewAttachmentItemFileBinding.rteAttachmentItemFileNameView.text = attachmentItem.name
        // A size of 0, the AttachmentItem default, is still shown as a formatted zero size rather
        // than hidden.
        viewAttachmentItemFileBinding.rteAttachmentItemFileSizeView.text =
            Formatter.formatFileSize(viewAttachmentItemFileBinding.root.context, attachmentItem.sizeInBytes)

        with(viewAttachmentItemFileBinding.rteAttachmentItemFileTypeView) {
            text = attachmentItem.extension
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous item's state.
            visibility =
                if (attachmentItem.extension.isNullOrBlank()) View.GONE
                else View.VISIBLE
        }
    }
}
