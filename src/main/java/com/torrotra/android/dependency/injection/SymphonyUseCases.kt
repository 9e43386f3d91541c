/*
 * Implements UseCasesInterface by returning the use-case dependencies held in the application's
 * existing dependencies container.
 */
package com.torrotra.android.dependency.injection

import android.content.Context
import com.torrotra.android.BaseApp
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.usecase.di.UseCasesInterface

class SymphonyUseCases(private val applicationContext: Context) : UseCasesInterface {
    override fun invoke(): UseCaseDependencies {
        // Requires the given context to be a BaseApp, otherwise the cast throws
        // ClassCastException.
        return (applicationContext as BaseApp).dependenciesContainer.useCaseDependencies
    }
}
