/*
 * Invoking an instance yields UseCaseDependencies, and UseCases both stores and implements this
 * contract.
 */
package com.torrotra.modules.usecase.di

interface UseCasesInterface {
    operator fun invoke(): UseCaseDependencies
}
