/*
 * Shows a not-supported toast for a camera attachment error, just as the attachment handler does.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class CameraNotSupportedHandler(private val fragment: RichTextEditorFragment): (AddAttachmentError) -> Unit {
    override fun invoke(error: AddAttachmentError) {
        fragment.showAttachmentNotSupportedToast(error)
    }
}
