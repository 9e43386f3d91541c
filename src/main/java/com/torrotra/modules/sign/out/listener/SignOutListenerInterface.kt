package com.torrotra.modules.sign.out.listener

/**
 * Registered in [SignOutListener] to be told when the user signs out.
 */
interface SignOutListenerInterface {
    fun onSignOut()
}
