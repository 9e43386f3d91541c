/*
 * Reads and stores user level keys through a DAO fetched by calling the suspend provider at the
 * start of each operation; insert hands back its input list unchanged.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.UserLevelKeyDao
import com.torrotra.modules.domain.UserLevelKey

internal class UserLevelKeyLocalDataSourceImpl(
    private val userLevelKeyDao: suspend () -> UserLevelKeyDao,
) : UserLevelKeyLocalDataSource {

    override suspend fun get(ids: Set<Long>): List<UserLevelKey> =
        userLevelKeyDao().getUserLevelKeys(ids)

    override suspend fun insert(values: List<UserLevelKey>): List<UserLevelKey> {
        userLevelKeyDao().insert(values)
        return values
    }
}
