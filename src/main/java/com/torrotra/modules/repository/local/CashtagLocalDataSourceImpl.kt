/*
 * Binds the generic tag data source to cashtags and inherits all its behaviour, passing the
 * cashtag DAO provider through.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.CashtagDao
import com.torrotra.modules.domain.Cashtag

internal class CashtagLocalDataSourceImpl(
        cashtagDao: suspend () -> CashtagDao
) : TagLocalDataSourceImpl<Cashtag>(cashtagDao), CashtagLocalDataSource
