/*
 * Drives a reset-password screen through three LiveData streams. Strength checks post how many
 * criteria the password meets and switch between READY and NOT_READY. resetPassword marks the
 * state LOADING, runs the use case on the io dispatcher and reports the outcome as an Event. While
 * LOADING, strength checks update only the strength, so the form cannot be re-enabled mid-request.
 * Success and failure both end in NOT_READY.
 */
package com.torrotra.modules.ui.password.reset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.ui.password.LoadingViewState
import com.torrotra.modules.ui.password.PasswordUtils
import com.torrotra.modules.ui.password.UpdatePasswordException
import com.torrotra.modules.usecase.ResetPasswordUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class ResetPasswordViewModel(
    private val resetPasswordUseCase: ResetPasswordUseCase
) : ViewModel() {

    val passwordStrength: MutableLiveData<Int> = MutableLiveData()
    val loadingViewState: MutableLiveData<LoadingViewState> = MutableLiveData()
    val resetPasswordResult: MutableLiveData<Event<ResetPasswordResult>> = MutableLiveData()

    fun checkPasswordStrength(newPassword: String) {
        val passwordStrengthValue =
            PasswordUtils.numberOfCriteriaSatisfiedByPasswordWithMinimumLength(newPassword)
        passwordStrength.postValue(passwordStrengthValue)
        if (loadingViewState.value != LoadingViewState.LOADING) {
            // READY only when the count equals PASSWORD_MAX_STRENGTH; a password one criterion
            // short gets NOT_READY.
            loadingViewState.postValue(
                if (passwordStrengthValue == PasswordUtils.PASSWORD_MAX_STRENGTH) LoadingViewState.READY else LoadingViewState.NOT_READY
            )
        }
    }

    /**
     * Must run on the main thread, because it assigns loadingViewState.value directly, which
     * LiveData allows only there.
     */
    fun resetPassword(
        podUrl: String,
        userRemoteId: String,
        plid: String,
        newPassword: String
    ) {
        // Set before launching so later strength checks leave the state alone until the reset
        // finishes.
        loadingViewState.value = LoadingViewState.LOADING

        (viewModelScope + Dispatchers.io).launch(CoroutineExceptionHandler { _, throwable ->
            Log.e(throwable, "Error while resetting password")
            // Any exception thrown in the coroutine ends here, including the
            // UpdatePasswordException raised below for a use-case failure.
            resetPasswordResult.postEvent(ResetPasswordResult.FAILURE)
            loadingViewState.postValue(LoadingViewState.NOT_READY)
        }) {
            with(Tried) {
                val tried = when (val result = resetPasswordUseCase(podUrl, userRemoteId, plid, newPassword)) {
                    is Tried.Success -> {
                        resetPasswordResult.postEvent(result.value)
                        // Success leaves the form NOT_READY rather than READY until a later
                        // strength check changes it.
                        loadingViewState.postValue(LoadingViewState.NOT_READY)
                        // Mapped to Unit so both branches share one type for mapError.
                        Tried.Success(Unit)
                    }
                    is Tried.Failure -> result
                }
                // Failures are rethrown so the exception handler reports them
                tried.mapError { throw UpdatePasswordException(it.message) }
            }
        }
    }

}
