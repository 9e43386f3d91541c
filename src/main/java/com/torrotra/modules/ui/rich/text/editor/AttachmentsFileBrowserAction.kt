package com.torrotra.modules.ui.rich.text.editor

import android.content.ActivityNotFoundException

internal class AttachmentsFileBrowserAction(private val fragment: RichTextEditorFragment) : Function0<Unit> {
    override fun invoke() {
        // When no app can handle the request, launch throws and a dialog is shown instead.
        try {
            fragment.getMultipleContentsActivityResultLauncher.launch("*/*")
        } catch (exception: ActivityNotFoundException) {
            fragment.showNoFileBrowserApplicationAvailableDialog()
        }
    }
}
