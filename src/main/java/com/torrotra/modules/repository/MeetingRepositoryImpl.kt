/*
 * Loads the meeting list from the remote source and stores it locally, but only when the user has
 * some meeting entitlement. loadMeetings first asks both entitlement sources and returns 0 without
 * any network or database work if neither allows meetings. Otherwise it fetches the meetings, then
 * in one Room transaction either calls deleteMeetings (empty result) or converts and upserts them.
 * It returns the number of meetings written.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction

import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainMeeting
import com.torrotra.modules.repository.local.MeetingLocalDataSource
import com.torrotra.modules.repository.remote.MeetingRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

class MeetingRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val entitlementRepository: EntitlementRepository,
    private val meetingLocalDataSource: MeetingLocalDataSource,
    private val meetingRemoteDataSource: MeetingRemoteDataSource,
    private val userEntitlementManager: UserEntitlementManager,
    private val symphonyDatabase: suspend () -> SymphonyDatabase
) : MeetingRepository {
    companion object {
        /**
         * True when any one of the four flags is set; for example, a user who can only view screen
         * sharing still counts as meeting-enabled.
         */
        private fun UserEntitlement.hasMeetingEnabled(): Boolean =
            hasUseAudioEnabled ||
                    hasUseVideoEnabled ||
                    hasViewScreenSharingEnabled ||
                    hasProjectScreenSharingEnabled
    }

    override suspend fun loadMeetings(): Int {

        // Both checks must fail to skip; then nothing is fetched, local meetings stay as they are
        // and the count is 0.
        if (!hasSymphonyMeetingsEnabled() && !hasFederationMeetingsEnabled()) {
            return 0
        }

        // Fetched before the transaction opens, so a failing fetch propagates out before the
        // database is touched.
        val networkMeetings = meetingRemoteDataSource.getMeetings()
        // The database comes from a suspending provider called on each load; the branch value
        // becomes the returned count.
        return symphonyDatabase().withTransaction {
            // An empty remote list deletes local meetings rather than upserting nothing.
            if (networkMeetings.isEmpty()) {
                meetingLocalDataSource.deleteMeetings()
                Log.i("Deleted meetings")
                return@withTransaction 0
            } else {
                val databaseMeetings = networkMeetings.toDomainMeeting(clock)
                meetingLocalDataSource.upsertMeetings(databaseMeetings)
                Log.i("Inserted ${databaseMeetings.size} meetings")
                return@withTransaction databaseMeetings.size
            }
        }
    }

    private suspend fun hasSymphonyMeetingsEnabled(): Boolean {
        return userEntitlementManager.getUserEntitlement().hasMeetingEnabled()
    }

    private suspend fun hasFederationMeetingsEnabled(): Boolean {
        // The with block brings the companion's hasPhoneCallsEnabled extension into scope for the
        // federation entitlements.
        return with(FederationEntitlement.Companion) { entitlementRepository.getFederationEntitlements().hasPhoneCallsEnabled() }
    }
}
