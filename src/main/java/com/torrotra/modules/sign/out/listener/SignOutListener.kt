/*
 * Calls onSignOut on every listener that get() returns, in the order returned.
 */
package com.torrotra.modules.sign.out.listener

import com.torrotra.modules.dependency.injection.DependencyContainer

object SignOutListener : DependencyContainer.Multiple<SignOutListenerInterface>(){

    fun onSignOut() = get().forEach {
        it.onSignOut()
    }
}
