/*
 * Declares a suspending, argument-free trigger that refreshes the pod version.
 */
package com.torrotra.modules.usecase

interface RefreshPodVersionUseCase {
    suspend operator fun invoke()
}
