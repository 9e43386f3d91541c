/*
 * Extension helpers that let other editor code read and change RichTextEditorFragment's views
 * through fragmentRichTextEditorBinding. They toggle buttons, set or clear focus, clear text and
 * show or hide the soft keyboard. Mode checks read the checked state of the toggle buttons, so
 * that state lives in the views themselves. All of these need the binding and context to be
 * available.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/*
 *
 * Pages extension of RichTextEditorFragment class
 */


internal fun Fragment.isCameraPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
}

internal fun RichTextEditorFragment.setSendButtonEnabled(enabled: Boolean) {
    fragmentRichTextEditorBinding.rteSendButton.isEnabled = enabled
}

internal fun RichTextEditorFragment.clearTypedMessage() {
    // Passing null leaves the EditText empty. TextView treats a null text as an empty string.
    fragmentRichTextEditorBinding.rteEditText.setText(null)
}

internal fun RichTextEditorFragment.focusEditText() {
    fragmentRichTextEditorBinding.rteEditText.requestFocus()
}

internal fun RichTextEditorFragment.clearEditTextFocus() {
    // Clears focus from the edit text by asking the root view to take focus instead.
    fragmentRichTextEditorBinding.root.requestFocus()
}

internal fun RichTextEditorFragment.isInComposeMode(): Boolean {
    // Compose mode is read straight from the toggle's checked state, with no separate flag.
    return fragmentRichTextEditorBinding.rteComposeButton.isChecked
}

internal fun RichTextEditorFragment.isTextFormatting(): Boolean {
    return fragmentRichTextEditorBinding.rteTextFormattingButton.isChecked
}

internal fun RichTextEditorFragment.unblockAttachmentsButton() {
    fragmentRichTextEditorBinding.rteAttachmentsButton.isBlocked = false
}

internal fun RichTextEditorFragment.blockAttachmentsButton() {
    fragmentRichTextEditorBinding.rteAttachmentsButton.isBlocked = true
}

internal fun RichTextEditorFragment.unblockCameraButton() {
    fragmentRichTextEditorBinding.rteCameraButton.isBlocked = false
}

internal fun RichTextEditorFragment.blockCameraButton() {
    fragmentRichTextEditorBinding.rteCameraButton.isBlocked = true
}

internal fun RichTextEditorFragment.showKeyboard() {
    val inputMethodManager =
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT is only a request, which the system may ignore. showSoftInput also has no
    // effect unless the edit text has focus, so focusEditText usually needs to come first.
    inputMethodManager.showSoftInput(
        fragmentRichTextEditorBinding.rteEditText,
        InputMethodManager.SHOW_IMPLICIT
    )
}

internal fun RichTextEditorFragment.hideKeyboardUsingBackKey() {
    val inputMethodManager =
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hides the keyboard however it was shown. If the edit text is not attached, its
    // window token is null and nothing is hidden.
    inputMethodManager.hideSoftInputFromWindow(
        fragmentRichTextEditorBinding.rteEditText.windowToken,
        0
    )
}
