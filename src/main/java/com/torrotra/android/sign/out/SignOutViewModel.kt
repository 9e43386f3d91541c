/*
 * Runs sign-out through the injected manager on the IO dispatcher within viewModelScope. It then
 * posts a true Event to signedOut, which SignOutActivity observes to move on to login.
 */
package com.torrotra.android.sign.out

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependencies
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.usecase.SignOutReason
import kotlinx.coroutines.launch

class SignOutViewModel(private val signOutManagerDependencies: SignOutManagerDependencies) : ViewModel() {
    val signedOut: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun signOut(clearBiometricAuthentication: Boolean, signOutReason: SignOutReason) {
        viewModelScope.launch(Dispatchers.io) {
            signOutManagerDependencies.signOutManager
                .signOut(clearBiometricAuthentication, signOutReason)

            // This runs only after the manager's signOut returns, so an exception there means no
            // event is posted.
            signedOut.postEvent(true)
        }
    }
}
