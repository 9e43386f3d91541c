/*
 * Casts the untyped producer's result to ViewModelStoreOwner on every invoke; null or another type
 * throws there.
 */
package com.torrotra.modules.ui.rich.text.editor

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelOwnerProducer(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
