/*
 * Hands DependencyProvider a Context-based factory for UseCasesInterface, bound to the UseCases
 * container.
 */
package com.torrotra.modules.usecase.di

import android.content.Context
import com.torrotra.modules.dependency.injection.DependencyProvider

open class UseCasesProvider(useCasesInterface: (Context) -> UseCasesInterface) : DependencyProvider<UseCasesInterface>(useCasesInterface, UseCases)
