/*
 * Makes FrescoImagingLayoutInflaterFactory available for injection. A lambda builds it from a
 * Context, and it is offered to both the layout-inflater-factory and sign-out-listener containers,
 * whose in-projection lets them accept it as a subtype.
 */
package com.torrotra.modules.imaging.fresco

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactory
import com.torrotra.modules.sign.out.listener.SignOutListener
import kotlinx.coroutines.DelicateCoroutinesApi

@DelicateCoroutinesApi
class FrescoImagingLayoutInflaterFactoryProvider :
    DependencyProvider<FrescoImagingLayoutInflaterFactory>(
        { context -> FrescoImagingLayoutInflaterFactory(context) },
        listOf<DependencyContainer<in FrescoImagingLayoutInflaterFactory>>(LayoutInflaterFactory, SignOutListener)
    )
