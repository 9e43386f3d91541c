/*
 * Supplies the view model factory: it uses the factory passed in, or else the parent fragment,
 * which must implement the factory interface.
 */
package com.torrotra.modules.ui.rich.text.editor

import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val viewModelFactory: ViewModelProvider.Factory?,
    private val fragment: RichTextEditorFragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * The cast throws when there is no parent fragment or the parent is not a factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        viewModelFactory ?: (fragment.parentFragment as ViewModelProvider.Factory)
}
