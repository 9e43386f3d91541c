/*
 * Throwable subclass that only carries a message string.
 */
package com.torrotra.modules.ui.password

class UpdatePasswordException(message: String) : Throwable(message)
