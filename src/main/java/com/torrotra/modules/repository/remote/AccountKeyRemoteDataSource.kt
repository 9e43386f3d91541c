package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.accountkey.WrappedAccountKey
import com.torrotra.modules.repository.DataSource

/**
 * A [DataSource] representing account key remote data.
 */
interface AccountKeyRemoteDataSource : DataSource<Long, WrappedAccountKey>
