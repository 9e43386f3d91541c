/*
 * Exposes UtilDao's members as a Room DAO and adds none of its own.
 */
package com.torrotra.modules.database.dao

import androidx.room.Dao
import com.torrotra.modules.database.core.dao.UtilDao

@Dao
interface SymphonyUtilDao : UtilDao
