/*
 * Declares the sign-out manager that a dependency container must expose.
 */
package com.torrotra.modules.sign.out.manager.di

import com.torrotra.modules.sign.out.manager.SignOutManager

interface SignOutManagerDependencies {
    val signOutManager: SignOutManager
}
