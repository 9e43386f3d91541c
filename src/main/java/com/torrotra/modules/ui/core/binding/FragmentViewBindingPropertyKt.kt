/*
 * Factory wrapping a bind-style (View) -> T lambda in a FragmentViewBindingProperty for delegation
 * from a Fragment.
 */
@file:JvmName("FragmentViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.View
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> fragmentViewBinding(
    bindingInitializer: (View) -> T
): FragmentViewBindingProperty<T> =
    FragmentViewBindingProperty(bindingInitializer)
