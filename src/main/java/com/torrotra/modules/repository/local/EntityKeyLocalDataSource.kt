package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.repository.MutableDataSource

interface EntityKeyLocalDataSource : MutableDataSource<Long, EntityKey>
