/*
 * Declares one suspending operation that loads meetings and returns an Int.
 */
package com.torrotra.modules.repository

interface MeetingRepository {

    suspend fun loadMeetings(): Int
}
