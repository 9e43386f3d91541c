package com.torrotra.modules.repository

import com.torrotra.modules.domain.PublicContentKey

/**
 * Repository for [PublicContentKey] instances keyed by [Long], based on
 * [SimplifiedBaseRepository].
 */
public interface PublicContentKeyRepository : SimplifiedBaseRepository<Long, PublicContentKey>
