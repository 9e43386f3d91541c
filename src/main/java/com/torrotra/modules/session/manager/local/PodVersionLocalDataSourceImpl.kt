/*
 * Provides local storage for the pod version record. All reads and writes are inherited from the
 * single-instance base class.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.PodVersionDao
import com.torrotra.modules.session.domain.PodVersion

internal class PodVersionLocalDataSourceImpl(
    podVersionDao: suspend () -> PodVersionDao
) : SingleInstanceEntityLocalDataSourceImpl<PodVersion>(podVersionDao), PodVersionLocalDataSource
