/*
 * Two factories for MergeViewGroupViewBindingProperty: one passes a context that the delegate
 * inflates with instead of the host ViewGroup's, the other passes null so inflation uses the
 * host's context.
 */
@file:JvmName("MergeViewGroupViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> mergeViewGroupBinding(
    context: Context,
    bindingInitializer: (LayoutInflater, ViewGroup) -> T
): MergeViewGroupViewBindingProperty<T> =
    MergeViewGroupViewBindingProperty(context, bindingInitializer)

fun <T : ViewBinding> mergeViewGroupBinding(
    bindingInitializer: (LayoutInflater, ViewGroup) -> T
): MergeViewGroupViewBindingProperty<T> =
    MergeViewGroupViewBindingProperty(null, bindingInitializer)
