package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKey
import com.torrotra.modules.repository.DataSource

interface UserLevelKeyRemoteDataSource : DataSource<Long, WrappedUserLevelKey>
