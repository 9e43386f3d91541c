/*
 * Manager for the stored JsonWebTokenAuthentication. The inherited single-instance base does the
 * storage work through the data source wrapped by nullable().
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication
import com.torrotra.modules.session.manager.local.JsonWebTokenAuthenticationLocalDataSource

class JsonWebTokenAuthenticationManagerImpl(
    jsonWebTokenAuthenticationLocalDataSource: JsonWebTokenAuthenticationLocalDataSource
) : JsonWebTokenAuthenticationManager,
    SimpleSingleInstanceEntityManagerImpl<JsonWebTokenAuthentication?>(
        jsonWebTokenAuthenticationLocalDataSource.nullable()
    ) {

    /**
     * Returning null means no default token exists, so callers must handle its absence.
     */
    override fun default(): JsonWebTokenAuthentication? = null
}
