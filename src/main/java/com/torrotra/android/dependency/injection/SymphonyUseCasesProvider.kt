/*
 * Creates a SymphonyUseCases for whatever application context the provider passes in.
 */
package com.torrotra.android.dependency.injection

import com.torrotra.modules.usecase.di.UseCasesProvider

class SymphonyUseCasesProvider : UseCasesProvider({applicationContext ->
    SymphonyUseCases(applicationContext)
})
