/*
 * Declares remote retrieval of wrapped entity keys, looked up by Long ids.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.entitykey.WrappedEntityKey
import com.torrotra.modules.repository.DataSource

interface EntityKeyRemoteDataSource : DataSource<Long, WrappedEntityKey>
