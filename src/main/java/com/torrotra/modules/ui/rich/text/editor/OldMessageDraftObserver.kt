package com.torrotra.modules.ui.rich.text.editor

import androidx.lifecycle.Observer

/**
 * Puts a draft loaded from the old database, or shared text, into the editor.
 */
internal class OldMessageDraftObserver(private val fragment: RichTextEditorFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        SpannedRenderCallback(fragment).invoke(value)
    }
}
