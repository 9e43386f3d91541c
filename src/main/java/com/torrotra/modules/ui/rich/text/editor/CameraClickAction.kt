/*
 * Decides what a camera click does: it takes a picture when permission is already held, or else
 * shows a rationale dialog or asks for the permission directly.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class CameraClickAction(private val fragment: RichTextEditorFragment): () -> Unit {
    override fun invoke() {
        when {
            fragment.isCameraPermissionGranted() -> {
                fragment.takePicture()
            }
            // The rationale dialog is given an action that requests the permission, so the request
            // follows the dialog.
            fragment.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA) -> {
                fragment.showCameraPermissionRationaleDialog(
                    CameraPermissionRationaleAction(fragment)
                )
            }
            else -> {
                fragment.requestCameraPermission()
            }
        }
    }
}
