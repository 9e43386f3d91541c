/*
 * Router is a singleton that forwards each RouterInterface call to the instance returned by get()
 * from its DependencyContainer.Single base, so callers never hold the implementation directly.
 */
package com.torrotra.modules.router

import android.content.Intent
import com.torrotra.modules.dependency.injection.DependencyContainer

internal object Router : DependencyContainer.Single<RouterInterface>(), RouterInterface {

    override fun openApplicationIntent() = get().openApplicationIntent()

    override fun openMessageIntent(messageRemoteId: String, conversationRemoteId: String) = get().openMessageIntent(messageRemoteId, conversationRemoteId)

    override fun routeInitialIntent(intent: Intent) = get().routeInitialIntent(intent)

}
