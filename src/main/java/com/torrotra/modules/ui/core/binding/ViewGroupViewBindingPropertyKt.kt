/*
 * Factory wrapping a three-argument inflate lambda in a ViewGroupViewBindingProperty, which calls
 * it with attachToParent set to true.
 */
@file:JvmName("ViewGroupViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> viewGroupBinding(
    bindingInitializer: (LayoutInflater, ViewGroup, Boolean) -> T
): ViewGroupViewBindingProperty<T> =
    ViewGroupViewBindingProperty(bindingInitializer)
