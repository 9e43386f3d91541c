/*
 * Declares a suspending check of whether copying is allowed.
 */
package com.torrotra.modules.usecase

interface CanCopyUseCase {
  suspend operator fun invoke(): Boolean
}
