@file:JvmName("ViewHolderViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * View binding for [RecyclerView.ViewHolder]
 */
fun <T : ViewBinding> ViewGroup.viewHolderBinding(
    bindingInitializer: (LayoutInflater, ViewGroup, Boolean) -> T
): T = bindingInitializer(com.torrotra.modules.layout.inflater.LayoutInflater.from(context), this, false)
