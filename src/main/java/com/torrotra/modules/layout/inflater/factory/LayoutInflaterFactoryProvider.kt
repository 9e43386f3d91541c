/*
 * Base for providers of a LayoutInflater.Factory2; it passes the given factory and
 * LayoutInflaterFactory to DependencyProvider's constructor.
 */
package com.torrotra.modules.layout.inflater.factory

import android.view.LayoutInflater
import com.torrotra.modules.dependency.injection.DependencyProvider

abstract class LayoutInflaterFactoryProvider(
    layoutInflaterFactory: LayoutInflater.Factory2
) : DependencyProvider<LayoutInflater.Factory2>(layoutInflaterFactory, LayoutInflaterFactory)
