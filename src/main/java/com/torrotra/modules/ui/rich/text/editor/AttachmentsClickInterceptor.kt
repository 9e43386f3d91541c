/*
 * On an attachments click, lets the view model decide what happens, handing it an action that
 * opens the file browser; the click argument is ignored.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class AttachmentsClickInterceptor(private val fragment: RichTextEditorFragment) : Function1<Void?, Unit> {
    override fun invoke(ignored: Void?) {
        fragment
            .richTextEditorViewModel
            .onAttachmentsClickIntercepted(AttachmentsFileBrowserAction(fragment))
    }
}
