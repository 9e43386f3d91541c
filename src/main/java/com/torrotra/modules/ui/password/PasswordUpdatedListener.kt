package com.torrotra.modules.ui.password

/**
 * Implemented by the activity hosting a password fragment, told when a password update succeeded.
 */
interface PasswordUpdatedListener {
    fun onPasswordUpdated()
}
