/*
 * Exposes the shared UtilDao operations for the entitlement database.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import com.torrotra.modules.database.core.dao.UtilDao

@Dao
interface EntitlementUtilDao : UtilDao
