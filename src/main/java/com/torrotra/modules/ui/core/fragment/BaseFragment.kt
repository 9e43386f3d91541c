package com.torrotra.modules.ui.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Base class for fragments whose layout is inflated with the module's own layout inflater.
 *
 * @property viewModelStoreOwner The optional [ViewModelStoreOwner] paired with [viewModelFactory].
 * @property viewModelFactory The optional [ViewModelProvider.Factory].
 */
abstract class BaseFragment @JvmOverloads constructor(
    @LayoutRes private val contentLayoutId: Int,
    val viewModelStoreOwner: ViewModelStoreOwner? = null,
    val viewModelFactory: ViewModelProvider.Factory? = null)
    : Fragment(contentLayoutId) {

    /**
     * This replaces the default inflater rather than wrapping super's result, so contentLayoutId
     * and every view inflated here go through the module's inflater. requireContext() throws if
     * the fragment is not attached.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return com.torrotra.modules.layout.inflater.LayoutInflater.from(requireContext())
    }
}
