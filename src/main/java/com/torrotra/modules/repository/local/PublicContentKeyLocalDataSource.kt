/*
 * Local source for PublicContentKey values, using MutableDataSource operations keyed by Long.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.PublicContentKey
import com.torrotra.modules.repository.MutableDataSource

interface PublicContentKeyLocalDataSource :
    MutableDataSource<Long, PublicContentKey>
