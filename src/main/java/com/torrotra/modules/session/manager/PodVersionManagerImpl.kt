/*
 * Manages a nullable PodVersion by reusing the generic single-instance manager over a local data
 * source that is adapted with nullable(), adding only the default value.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManagerImpl
import com.torrotra.modules.manager.core.local.nullable
import com.torrotra.modules.session.domain.PodVersion
import com.torrotra.modules.session.manager.local.PodVersionLocalDataSource

internal class PodVersionManagerImpl constructor(
    podVersionLocalDataSource: PodVersionLocalDataSource
) : SimpleSingleInstanceEntityManagerImpl<PodVersion?>(podVersionLocalDataSource.nullable()), PodVersionManager {

    /**
     * The default reported is null, matching the nullable entity type.
     */
    override fun default(): PodVersion? = null
}
