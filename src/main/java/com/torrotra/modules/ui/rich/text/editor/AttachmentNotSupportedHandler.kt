/*
 * Forwards an attachment error to the fragment, which shows it as a not-supported toast.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class AttachmentNotSupportedHandler(private val fragment: RichTextEditorFragment): (AddAttachmentError) -> Unit {
    override fun invoke(error: AddAttachmentError) {
        fragment.showAttachmentNotSupportedToast(error)
    }
}
