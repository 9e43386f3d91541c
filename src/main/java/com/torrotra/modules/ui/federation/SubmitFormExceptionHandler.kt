/*
 * Handles an uncaught failure during contact form submission. It logs which mode failed, then
 * takes the form out of loading with an unknown-error result so the screen shows a failure instead
 * of waiting. It reads and writes the view model's state directly.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.domain.FederationContactOnboardingResult
import com.torrotra.modules.logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update

class SubmitFormExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: FederationViewModel
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Any mode other than ONBOARDING is logged as editing.
        val formMode = if (viewModel.uiState.value.formMode == FederationFormMode.ONBOARDING) "onboarding" else "editing"
        Log.e(exception, "Error while $formMode contact")
        // update applies the copy atomically, so a concurrent state change is retried rather than
        // lost.
        viewModel.mutableUiState.update {
            it.copy(isLoading = false, onboardingResult = FederationContactOnboardingResult.ErrorUnknown)
        }
    }
}
