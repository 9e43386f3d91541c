/*
 * Provides local storage for pod authentication by passing its DAO provider to the single-instance
 * base class. This class declares no members of its own.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSourceImpl
import com.torrotra.modules.session.database.dao.PodAuthenticationDao
import com.torrotra.modules.session.domain.PodAuthentication

internal class PodAuthenticationLocalDataSourceImpl(
    podAuthenticationDao: suspend () -> PodAuthenticationDao
) : SingleInstanceEntityLocalDataSourceImpl<PodAuthentication>(podAuthenticationDao), PodAuthenticationLocalDataSource
