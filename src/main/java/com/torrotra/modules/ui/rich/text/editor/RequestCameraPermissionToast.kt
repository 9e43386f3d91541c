/*
 * Action that shows the fragment's toast saying camera permission is required.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class RequestCameraPermissionToast(private val fragment: RichTextEditorFragment): Function0<Unit> {
    override fun invoke() {
        fragment.showCameraPermissionRequiredToast()
    }
}
