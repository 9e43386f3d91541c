/*
 * Exposes one blocking check of whether a federation contact can be onboarded.
 */
package com.torrotra.modules.ui.vcf.contact

import androidx.lifecycle.ViewModel
import com.torrotra.modules.usecase.CanOnboardFederationContactUseCase
import kotlinx.coroutines.runBlocking

class VcfContactInfoViewModel(
    private val canOnboardFederationContactUseCase: CanOnboardFederationContactUseCase,
) : ViewModel() {

    /**
     * runBlocking holds the calling thread until the use case returns.
     */
    fun canOnboardFederationContact() = runBlocking {
        canOnboardFederationContactUseCase.invoke()
    }
}
