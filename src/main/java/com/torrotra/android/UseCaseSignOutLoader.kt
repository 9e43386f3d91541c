package com.torrotra.android

import com.torrotra.android.utils.Router
import com.torrotra.modules.usecase.SignOutReason

/**
 * Sends the user back to login when the app is visible,
 * otherwise signs out in the background
 */
internal class UseCaseSignOutLoader(
    private val container: DependenciesContainer
) : suspend (SignOutReason) -> Unit {

    override suspend fun invoke(reason: SignOutReason) {
        // Visibility is checked at each call, and only one path runs.
        if (BaseApp.isAppVisible()) {
            Router.logout2Login(container.baseApp, true, null, reason)
        } else {
            with(container.signOutManagerDependencies) {
                // In the background, signOutManager receives the same reason directly.
                signOutManager.signOut(true, reason)
            }
        }
    }
}
