/*
 * Action for the rationale dialog that asks the fragment to request camera permission.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class CameraPermissionRationaleAction(private val fragment: RichTextEditorFragment): Function0<Unit> {
    override fun invoke() {
        fragment.requestCameraPermission()
    }
}
