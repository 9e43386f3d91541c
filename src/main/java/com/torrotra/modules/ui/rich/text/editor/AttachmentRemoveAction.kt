/*
 * Passes the URL of the attachment being removed to the fragment's view model, which drops that
 * attachment.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class AttachmentRemoveAction(private val fragment: RichTextEditorFragment): (String) -> Unit {
    override fun invoke(attachmentUrl: String) {
        fragment.richTextEditorViewModel.removeAttachment(attachmentUrl)
    }
}
