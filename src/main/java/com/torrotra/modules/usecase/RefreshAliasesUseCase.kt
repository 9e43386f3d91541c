/*
 * Declares the use case that refreshes aliases.
 */
package com.torrotra.modules.usecase

interface RefreshAliasesUseCase {
    suspend operator fun invoke()
}
