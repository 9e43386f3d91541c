/*
 * Stores the meeting setting together with its list of entitlement rules as one composite value
 * under the single-instance DAO contract. Reads and writes span both tables, each inside a
 * transaction.
 */
package com.torrotra.modules.entitlement.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torrotra.modules.database.core.dao.BaseSingleInstanceEntityDao
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule
import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule

@Dao
interface MeetingSettingAndEntitlementRuleDao : BaseSingleInstanceEntityDao<MeetingSettingAndEntitlementRule> {
    /**
     * The transaction keeps the setting row and the rules attached to it consistent; with no
     * setting row, the result is null.
     */
    @Query("SELECT * FROM meeting_setting LIMIT 1")
    @Transaction
    override suspend fun get(): MeetingSettingAndEntitlementRule?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: MeetingSetting)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: List<MeetingEntitlementRule>)

    /**
     * Writes the setting first, then the rules, both with REPLACE; if either fails, both roll
     * back, and an empty rule list writes only the setting.
     */
    @Transaction
    override suspend fun insert(entity: MeetingSettingAndEntitlementRule) {
        insert(entity.meetingSetting)
        insert(entity.meetingEntitlementRule)
    }

    @Query("DELETE FROM meeting_setting")
    override suspend fun delete()
}
