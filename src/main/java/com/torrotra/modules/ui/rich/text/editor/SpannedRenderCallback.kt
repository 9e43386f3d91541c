/*
 * Parses markdown, renders it into styled text with the editor's renderer, and sets the result on
 * the fragment.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.text.Spanned

import com.torrotra.modules.message.parsing.markdown.parse
import com.torrotra.modules.message.rendering.rich.text.editor.RichTextEditorParsedEntityRenderer

internal class SpannedRenderCallback(private val fragment: RichTextEditorFragment) : Function1<String?, Unit> {
    override fun invoke(markdown: String?) {
        // Null markdown is ignored.
        if (markdown != null) {
            // requireContext throws when the fragment has no context, so a call after detach fails
            // at this point.
            fragment.setSpanned(parse(markdown).render(RichTextEditorParsedEntityRenderer).invoke(fragment.requireContext()))
        }
    }
}
