/*
 * Declares a suspending, argument-free refresh of secure aliases that returns nothing.
 */
package com.torrotra.modules.usecase

interface RefreshSecureAliasesUseCase {
    suspend operator fun invoke()
}
