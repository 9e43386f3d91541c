/*
 * Returns the meeting settings and entitlement rule from the cache held by the manager, and
 * fetches a fresh copy from the remote source only when nothing is cached or the cached copy has
 * gone stale. A lock-free check comes first, then the same check is repeated under a shared mutex,
 * so concurrent callers that all see a stale cache trigger one remote fetch instead of many. Each
 * refresh stores the new rule back into the manager with an iteration one higher than the copy it
 * replaces.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule
import com.torrotra.modules.entitlement.manager.MeetingSettingAndEntitlementRuleManager
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainMeetingSettingAndEntitlementRule
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now

import java.time.Clock

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MeetingSettingAndEntitlementRuleRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val meetingSettingRemoteDataSource: MeetingSettingRemoteDataSource,
    private val meetingSettingAndEntitlementRuleManager: MeetingSettingAndEntitlementRuleManager
) : MeetingSettingAndEntitlementRuleRepository {

    override suspend fun getMeetingSettingAndEntitlementRule(): MeetingSettingAndEntitlementRule {
        var meetingSettingAndEntitlementRule = meetingSettingAndEntitlementRuleManager.get()
        if (meetingSettingAndEntitlementRule == null
            || meetingSettingAndEntitlementRule.shouldRefreshMeetingSetting(clock)
        ) {
            // The mutex lives in the companion object, so every instance of this repository shares
            // one lock.
            mutex.withLock {
                // Re-read under the lock, because another coroutine may have refreshed the cache
                // while this one was waiting.
                meetingSettingAndEntitlementRule = meetingSettingAndEntitlementRuleManager.get()
                if (meetingSettingAndEntitlementRule == null
                    || meetingSettingAndEntitlementRule.shouldRefreshMeetingSetting(clock)
                ) {
                    val meetingSetting = meetingSettingRemoteDataSource.getMeetingSetting()
                    // Iteration starts at 0 when nothing is cached or the cached iteration is
                    // null; a cached iteration of 3 becomes 4.
                    val iteration = meetingSettingAndEntitlementRule?.meetingSetting
                        ?.iteration?.plus(1L) ?: 0L
                    meetingSettingAndEntitlementRule =
                        meetingSetting.toDomainMeetingSettingAndEntitlementRule(
                            clock,
                            iteration
                        )
                    // Nothing catches errors here, so a failing remote call propagates and leaves
                    // the old cached value in place.
                    meetingSettingAndEntitlementRuleManager.set(meetingSettingAndEntitlementRule!!)
                }
            }
        }
        return meetingSettingAndEntitlementRule!!
    }

    companion object {
        /**
         * Lazy initialisation creates the lock on first use and keeps that single instance for the
         * life of the class.
         */
        private val mutex by lazy { Mutex() }

        // Cached meeting settings are considered stale after 60 minutes
        private fun MeetingSettingAndEntitlementRule.shouldRefreshMeetingSetting(clock: Clock): Boolean {
            Log.i("Refresh meeting settings period is 60 minutes")
            val now = now(clock)
            Log.i(
                "Last meeting settings update date time is ${meetingSetting.lastUpdateDateTime}" +
                        ", current date time is $now"
            )
            // The rule is stale only when now minus the period is strictly after the last update.
            // With a 60-minute period and a last update at 10:00, a check at 11:00 gives 10:00,
            // which is not after 10:00, so the rule is still fresh; a check at 11:01 counts as
            // stale.
            return now.minusMinutes(MeetingSettingAndEntitlementRuleRepository.DEFAULT_REFRESH_MEETING_SETTINGS_PERIOD_IN_MINUTES)
                .isAfter(meetingSetting.lastUpdateDateTime)
        }
    }
}
