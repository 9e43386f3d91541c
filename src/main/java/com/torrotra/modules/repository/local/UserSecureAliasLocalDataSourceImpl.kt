/*
 * Binds BaseAliasLocalDataSourceImpl to UserSecureAlias by handing it the suspend DAO provider;
 * the class adds no behavior of its own.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.UserSecureAliasDao
import com.torrotra.modules.domain.UserSecureAlias

internal class UserSecureAliasLocalDataSourceImpl(
    userSecureAliasDao: suspend () -> UserSecureAliasDao,
) : BaseAliasLocalDataSourceImpl<UserSecureAlias>(userSecureAliasDao),
    UserSecureAliasLocalDataSource
