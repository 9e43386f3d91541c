/*
 * Action that makes the fragment take a picture when it is invoked.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class RequestCameraPermissionTakePicture(private val fragment: RichTextEditorFragment): Function0<Unit> {
    override fun invoke() {
        fragment.takePicture()
    }
}
