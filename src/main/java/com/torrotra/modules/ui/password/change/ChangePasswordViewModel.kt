/*
 * Checks a new password as it is typed and submits a password change on an IO dispatcher.
 * checkPasswordStrength posts the criteria count and a READY or NOT_READY state, except while a
 * request is LOADING. changePassword sets LOADING and calls the use case; on success it posts the
 * result as a one-shot event. A failure is thrown as UpdatePasswordException, so the exception
 * handler posts FAILURE and resets the state to NOT_READY.
 */
package com.torrotra.modules.ui.password.change

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.core.Tried.Companion.mapError
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.ui.password.LoadingViewState
import com.torrotra.modules.ui.password.PasswordUtils
import com.torrotra.modules.ui.password.UpdatePasswordException
import com.torrotra.modules.usecase.ChangePasswordUseCase

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase
) : ViewModel() {

    val passwordStrength = MutableLiveData<Int>()
    val loadingViewState = MutableLiveData<LoadingViewState>()
    val changePasswordResult = MutableLiveData<Event<ChangePasswordResult>>()

    fun checkPasswordStrength(oldPassword: String, newPassword: String) {
        val strengthFlag = PasswordUtils.numberOfCriteriaSatisfiedByPasswordWithMinimumLength(newPassword)
        passwordStrength.postValue(strengthFlag)
        // Skipped while LOADING, so typing during a request cannot switch the state back to READY
        // or NOT_READY before the request ends.
        if (loadingViewState.value != LoadingViewState.LOADING) {
            loadingViewState.postValue(
                // Ready only when an old password is given and all six criteria are met
                if (oldPassword.isNotEmpty() && strengthFlag == PasswordUtils.PASSWORD_MAX_STRENGTH) {
                    LoadingViewState.READY
                } else {
                    LoadingViewState.NOT_READY
                }
            )
        }
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        // Set synchronously, so LOADING is visible before the coroutine starts; later updates use
        // postValue because they run on the IO dispatcher.
        loadingViewState.value = LoadingViewState.LOADING
        viewModelScope.launch(Dispatchers.io + CoroutineExceptionHandler { _, e ->
            Log.e(e, "Error while changing password")
            changePasswordResult.postEvent(ChangePasswordResult.FAILURE)
            loadingViewState.postValue(LoadingViewState.NOT_READY)
        }) {
            val tried = changePasswordUseCase(oldPassword, newPassword)
            val mapped = when (tried) {
                is Tried.Success -> {
                    changePasswordResult.postEvent(tried.value)
                    loadingViewState.postValue(LoadingViewState.NOT_READY)
                    // Success becomes Tried.Success(Unit), so both branches share one Tried value
                    // for mapError.
                    Tried.Success(Unit)
                }
                is Tried.Failure -> tried
            }
            mapped.mapError {
                // Throwing here sends a use-case failure to the handler above, which posts FAILURE
                // and resets the state.
                throw UpdatePasswordException(it.message)
            }
        }
    }
}
