/*
 * Contract answering whether the pod supports Do Not Disturb conversation exclusions.
 */
package com.torrotra.modules.usecase

interface DoesSupportDoNotDisturbConversationExclusionsUseCase {

    suspend operator fun invoke(): Boolean
}
