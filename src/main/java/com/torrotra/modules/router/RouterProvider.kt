/*
 * Open DependencyProvider subclass that binds a given RouterInterface implementation to the Router
 * container.
 */
package com.torrotra.modules.router

import com.torrotra.modules.dependency.injection.DependencyProvider

open class RouterProvider(
    routerInterface: RouterInterface
) : DependencyProvider<RouterInterface>(
    routerInterface,
    Router
)
