/*
 * Supplies creation extras for a view model: the explicit producer's result, otherwise the owner's
 * default extras, otherwise CreationExtras.Empty, so the result is never null.
 */
package com.torrotra.modules.ui.rich.text.editor

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is only resolved when no extras producer was given.
        return (extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        }) ?: CreationExtras.Empty
    }
}
