package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.repository.MutableDataSource

interface RsaKeyLocalDataSource : MutableDataSource<Long, RsaKey>
