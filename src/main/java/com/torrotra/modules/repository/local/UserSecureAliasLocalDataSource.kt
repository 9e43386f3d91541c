/*
 * Specializes the generic alias local data source contract to UserSecureAlias values.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.UserSecureAlias

interface UserSecureAliasLocalDataSource : BaseAliasLocalDataSource<UserSecureAlias>
