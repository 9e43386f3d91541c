package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.UserAlias

interface UserAliasLocalDataSource : BaseAliasLocalDataSource<UserAlias>
