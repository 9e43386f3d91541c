/*
 * On a camera click, hands a camera action to the same view model hook used for attachment clicks.
 */
package com.torrotra.modules.ui.rich.text.editor

internal class CameraClickInterceptor(private val fragment: RichTextEditorFragment) : Function1<Void?, Unit> {
    override fun invoke(ignored: Void?) {
        fragment
            .richTextEditorViewModel
            .onAttachmentsClickIntercepted(CameraClickAction(fragment))
    }
}
