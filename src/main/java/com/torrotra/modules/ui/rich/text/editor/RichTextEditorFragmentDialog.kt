/*
 * Extension functions on RichTextEditorFragment that build and show the editor's alert dialogs
 * through SecureAlertDialogBuilder, each built from the fragment's context and string resources.
 * Callers pass a lambda when the choice matters, and the dialog runs it only from the positive
 * button. Cancel and OK buttons that carry no decision just dismiss, so closing the dialog leaves
 * the editor's state untouched. The reply and forward conflict dialogs use the destructive alert
 * style, since confirming replaces something already set up. Each call uses requireContext(), so
 * these must only be called while the fragment is attached.
 */
package com.torrotra.modules.ui.rich.text.editor

import com.torrotra.modules.ui.core.SecureAlertDialogBuilder

/*
 *   Managing dialog in Rich Text Editor
 */


internal fun RichTextEditorFragment.showCameraPermissionRationaleDialog(onPositiveButtonClicked: () -> Unit) {
    // The callback runs only on OK. Cancel dismisses without calling it, so the caller must not
    // assume the permission request follows.
    SecureAlertDialogBuilder(requireContext())
        .setMessage(getString(R.string.rte_camera_permission_rationale_dialog_message))
        .setPositiveButton(android.R.string.ok) { _, _ -> onPositiveButtonClicked() }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

internal fun RichTextEditorFragment.showNoFileBrowserApplicationAvailableDialog() {
    SecureAlertDialogBuilder(requireContext())
        .setMessage(getString(R.string.rte_no_file_browser_application_found_dialog_message))
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

internal fun RichTextEditorFragment.showNoCameraApplicationAvailableDialog() {
    SecureAlertDialogBuilder(requireContext())
        .setMessage(getString(R.string.rte_no_camera_application_found_dialog_message))
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

internal fun RichTextEditorFragment.showAttachmentAndReplyNotSupportedDialog(onPositiveButtonClicked: () -> Unit) {
    // Confirming runs the caller's lambda, which decides what is dropped. The destructive style
    // marks the positive button as a discarding action.
    SecureAlertDialogBuilder(
        requireContext(),
        R.style.Base_Dialog_Alert_Destructive
    )
        .setMessage(getString(R.string.rte_attachment_and_reply_not_supported_dialog_message))
        .setPositiveButton(R.string.rte_attachment_and_reply_not_supported_dialog_positive_button) { _, _ ->
            onPositiveButtonClicked()
        }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

/**
 * Same shape as the attachment dialog, with its own message and positive label. Only the positive
 * button calls back.
 */
internal fun RichTextEditorFragment.showReplyOverForwardDialog(onPositiveButtonClicked: () -> Unit) {
    SecureAlertDialogBuilder(
        requireContext(),
        R.style.Base_Dialog_Alert_Destructive
    )
        .setMessage(getString(R.string.rte_reply_over_forward_dialog_message))
        .setPositiveButton(R.string.rte_reply_over_forward_dialog_positive_button) { _, _ ->
            onPositiveButtonClicked()
        }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

internal fun RichTextEditorFragment.showForwardOverReplyDialog(onPositiveButtonClicked: () -> Unit) {
    SecureAlertDialogBuilder(
        requireContext(),
        R.style.Base_Dialog_Alert_Destructive
    )
        .setMessage(getString(R.string.rte_forward_over_reply_dialog_message))
        .setPositiveButton(R.string.rte_forward_over_reply_dialog_positive_button) { _, _ ->
            onPositiveButtonClicked()
        }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .create()
        .show()
}

/**
 * The plural form is chosen by size and the message is formatted with profanity. For example, size
 * 1 selects the singular form in English and size 3 the plural, with profanity filled into the
 * format argument.
 */
internal fun RichTextEditorFragment.showProfanityViolationDialog(profanity: String?, size: Int) {
    SecureAlertDialogBuilder(requireContext())
        .setTitle(R.string.rte_compliance_issue_dialog_title)
        .setMessage(
            requireContext().resources.getQuantityString(
                R.plurals.rte_compliance_issue_dialog_message,
                size,
                profanity
            )
        )
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        .create()
        .show()
}
