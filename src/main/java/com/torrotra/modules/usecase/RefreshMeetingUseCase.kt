package com.torrotra.modules.usecase

interface RefreshMeetingUseCase {
    /**
     * Returns a count that the implementation also records as a trace attribute.
     */
    suspend operator fun invoke(): Int
}
