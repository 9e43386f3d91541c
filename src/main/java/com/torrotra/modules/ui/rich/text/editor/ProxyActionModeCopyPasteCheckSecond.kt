/*
 * A second check that asks the view model, on each call, whether copy and paste are allowed.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class ProxyActionModeCopyPasteCheckSecond(
    private val viewModel: RichTextEditorViewModel
) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.isCopyPasteAllowed()
    }
}
