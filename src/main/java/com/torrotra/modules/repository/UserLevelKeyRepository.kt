/*
 * Declares a repository of user level keys, keyed by Long ids.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.UserLevelKey

interface UserLevelKeyRepository : SimplifiedBaseRepository<Long, UserLevelKey>
