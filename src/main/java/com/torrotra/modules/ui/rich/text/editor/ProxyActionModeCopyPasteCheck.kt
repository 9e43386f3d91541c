/*
 * Answers whether copy and paste are allowed by asking the view model on each call.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class ProxyActionModeCopyPasteCheck(
    private val viewModel: RichTextEditorViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.isCopyPasteAllowed()
    }
}
