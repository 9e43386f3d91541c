package com.torrotra.android.framework

import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactoryProvider

/**
 * Registers the [CustomLayoutInflaterFactory] with the layout inflaters of the modules.
 */
class CustomLayoutInflaterFactoryProvider : LayoutInflaterFactoryProvider(CustomLayoutInflaterFactory())
