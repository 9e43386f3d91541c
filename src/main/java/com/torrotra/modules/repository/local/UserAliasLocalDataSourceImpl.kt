package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.UserAliasDao
import com.torrotra.modules.domain.UserAlias

internal class UserAliasLocalDataSourceImpl(
        userAliasDao: suspend () -> UserAliasDao
)
    : BaseAliasLocalDataSourceImpl<UserAlias>(userAliasDao),
      UserAliasLocalDataSource
