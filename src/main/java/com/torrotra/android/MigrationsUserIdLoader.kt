/*
 * Each call reads the user id from DataServer.instance() afresh; it may be null.
 */
package com.torrotra.android

import com.torrotra.android.core.api.DataServer

internal class MigrationsUserIdLoader : suspend () -> String? {
    override suspend fun invoke() = DataServer.instance().userId
}
