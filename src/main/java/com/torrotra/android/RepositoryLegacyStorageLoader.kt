/*
 * Runs the app's logged-out callbacks first, then deletes the legacy storage, passing the log flag
 * straight through.
 */
package com.torrotra.android

import com.torrotra.android.utils.UserSettingsUtils

internal class RepositoryLegacyStorageLoader : suspend (Boolean) -> Unit {
    override suspend fun invoke(log: Boolean) {
        BaseApp.runOnLoggedOutCallbacks()
        UserSettingsUtils.deleteLegacyStorage(log)
    }
}
