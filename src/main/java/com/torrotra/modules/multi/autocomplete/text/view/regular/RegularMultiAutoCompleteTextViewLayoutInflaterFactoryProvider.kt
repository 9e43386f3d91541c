/*
 * Exposes a LayoutInflaterFactoryProvider built around one
 * RegularMultiAutoCompleteTextViewLayoutInflaterFactory, and adds no behaviour of its own.
 */
package com.torrotra.modules.multi.autocomplete.text.view.regular

import androidx.annotation.VisibleForTesting

import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactoryProvider

@VisibleForTesting
public class RegularMultiAutoCompleteTextViewLayoutInflaterFactoryProvider
    : LayoutInflaterFactoryProvider(RegularMultiAutoCompleteTextViewLayoutInflaterFactory())
