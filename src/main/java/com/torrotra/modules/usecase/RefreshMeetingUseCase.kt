package com.torrotra.modules.usecase

interface RefreshMeetingUseCase {
    /**
     * Returns a count that the implementation also records as a trace attribute, or null when a
     * refresh is already running.
     */
    suspend operator fun invoke(): Int?
}
