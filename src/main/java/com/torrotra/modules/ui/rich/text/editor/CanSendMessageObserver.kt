package com.torrotra.modules.ui.rich.text.editor

import androidx.lifecycle.Observer

/**
 * Enables the send button while the draft can be sent.
 */
internal class CanSendMessageObserver(private val fragment: RichTextEditorFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        SendButtonEnabledCallback(fragment).invoke(value)
    }
}
