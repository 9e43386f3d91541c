package com.torrotra.modules.session.database.dao

import androidx.room.Dao
import com.torrotra.modules.database.core.dao.UtilDao

/**
 * This interface is a DAO used by the module to access the database
 * @see [UtilDao]
 */
@Dao
interface SessionUtilDao : UtilDao
