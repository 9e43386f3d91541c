/*
 * Extension functions that show short toasts from RichTextEditorFragment for camera, permission
 * and attachment outcomes. The texts come from string resources and each call uses
 * requireContext().
 */
package com.torrotra.modules.ui.rich.text.editor

import android.widget.Toast

/*
 * RichTextEditorFragment Toast extension functions
 */


internal fun RichTextEditorFragment.showPictureNotTakenToast() {
    Toast.makeText(
        requireContext(),
        getString(R.string.rte_camera_picture_not_taken_toast_message),
        Toast.LENGTH_SHORT
    )
        .show()
}

internal fun RichTextEditorFragment.showAttachmentNotSupportedToast(addAttachmentError: AddAttachmentError) {
    // The when expression is the text argument, so it must cover every AddAttachmentError. Adding
    // a new constant fails to compile until a message is mapped here.
    Toast.makeText(
        requireContext(), when (addAttachmentError) {
            AddAttachmentError.CANNOT_ADD_ATTACHMENT_AND_REPLY -> R.string.rte_attachment_and_reply_not_supported_toast_message
            AddAttachmentError.CANNOT_ADD_ATTACHMENT_AND_FORWARD -> R.string.rte_attachment_and_forward_not_supported_toast_message
        }, Toast.LENGTH_SHORT
    ).show()
}

internal fun RichTextEditorFragment.showAttachmentsAlreadyAddedToast() {
    // This uses the makeText overload that takes a resource id directly, so no getString call is
    // needed.
    Toast.makeText(
        requireContext(),
        R.string.rte_attachments_already_added_toast_message,
        Toast.LENGTH_SHORT
    ).show()
}

internal fun RichTextEditorFragment.showCameraPermissionRequiredToast() {
    Toast.makeText(
        requireContext(),
        getString(R.string.rte_camera_permission_denied_toast_message),
        Toast.LENGTH_SHORT
    ).show()
}
