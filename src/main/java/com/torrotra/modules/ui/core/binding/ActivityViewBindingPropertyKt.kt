/*
 * Factory that wraps an inflate-style lambda in an ActivityViewBindingProperty for use with
 * Kotlin's by delegation.
 */
@file:JvmName("ActivityViewBindingPropertyKt")

package com.torrotra.modules.ui.core.binding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> activityViewBinding(
    bindingInitializer: (LayoutInflater) -> T
): ActivityViewBindingProperty<T> =
    ActivityViewBindingProperty(bindingInitializer)
