package com.torrotra.modules.repository

import com.torrotra.modules.domain.AccountKey

/**
 * The account key repository
 */
interface AccountKeyRepository : SimplifiedBaseRepository<Long, AccountKey>
