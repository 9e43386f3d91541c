/*
 * Pushes the enabled flag it receives to the fragment's send button.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class SendButtonEnabledCallback(private val fragment: RichTextEditorFragment) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        fragment.setSendButtonEnabled(enabled)
    }
}
