package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.repository.MutableDataSource

interface UserLevelKeyLocalDataSource : MutableDataSource<Long, UserLevelKey>
