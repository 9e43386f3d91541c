/*
 * Picks the factory that builds view models: the owner's default factory if it has one, otherwise
 * the fragment's own.
 */
package com.torrotra.modules.ui.rich.text.editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelFactoryProducer(
    private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the delegate resolves the owner on first use; an owner without a default factory
        // falls back to the fragment.
        ownerDelegate.value.let { delegate ->
            return (delegate as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
