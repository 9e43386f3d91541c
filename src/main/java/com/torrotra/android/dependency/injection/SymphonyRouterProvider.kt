/*
 * Supplies one SymphonyRouter instance, created when this provider is constructed.
 */
package com.torrotra.android.dependency.injection

import com.torrotra.modules.router.RouterProvider

class SymphonyRouterProvider : RouterProvider(SymphonyRouter())
